package jp.cynevex.lib.kwt;

/**
 * A popup menu holding IContextMenu items.
 */
public interface IPopupMenu {

    void add( IContextMenu mi );

    int getItemCount();
}
