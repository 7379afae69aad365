/*
 * Pairs a commit id with its subject line.
 */
package norterex;

record CommitInfo(String id, String subject) {
}
