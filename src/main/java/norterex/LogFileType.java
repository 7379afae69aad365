/*
 * Three log entry kinds; their order fixes ordinal() and compareTo results.
 */
package norterex;

enum LogFileType {
	FILE, LOCAL_CHANGE, TRIVIAL_DIRECTORY
}
