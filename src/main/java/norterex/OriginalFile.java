package norterex;

/** The file a renamed or copied file came from. */
record OriginalFile(CachedEntry cachedEntry) {
	CachedEntry getCachedEntry() {
		return this.cachedEntry;
	}
}
