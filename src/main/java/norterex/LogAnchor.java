package norterex;

/** What the files are shown of: the working tree or, as a CommitAnchor, a commit. */
class LogAnchor {
	static final LogAnchor WORKING_TREE = new LogAnchor();

	@Override
	public String toString() {
		return "Working Tree";
	}
}
