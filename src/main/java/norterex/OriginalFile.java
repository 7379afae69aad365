/*
 * Record wrapping a CachedEntry; its getter returns that same entry.
 */
package norterex;

record OriginalFile(CachedEntry cachedEntry) {
	CachedEntry getCachedEntry() {
		return this.cachedEntry;
	}
}
