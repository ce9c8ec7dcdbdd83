package pelvavex.russ;

/** The list view class: main keeps one, unused so far. */
public class customlistview {
}
