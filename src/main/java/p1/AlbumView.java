/*
 * Contract by which a presenter hands the album its tab titles, one entry per tab.
 */
package p1;

/**
 * The local album: one tab and page per title.
 */
public interface AlbumView {

    void setTitles(String[] titles);
}
