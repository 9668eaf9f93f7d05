// Stand-in for the host platform's sub-entry, an entry of an entry.
package kd.bos.entity;

public class SubEntryType extends EntryType {

  public SubEntryType(String name) {
    super(name);
  }
}
