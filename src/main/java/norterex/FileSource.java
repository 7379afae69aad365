/*
 * Source of a file's content, index or wt; FileOpenActions uses index to choose the staged diff.
 */
package norterex;

enum FileSource {
	index, wt
}
