package jp.cynevex.lib.kwt;

/**
 * A context menu item that can be fired from code.
 */
public interface IContextMenu {

    void performAction();

    void performAction( Object source );
}
