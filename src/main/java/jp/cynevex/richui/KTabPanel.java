/*
 * A panel that pairs a KTabView with an AScrollBar pager. The constructor calls createUI, which is
 * empty here, so mTabView and mPager stay null unless createUI is overridden to assign them. Every
 * other method dereferences them.
 */
package jp.cynevex.richui;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class KTabPanel extends Panel implements ActionListener {
    protected KTabView mTabView;
    protected AScrollBar mPager;

    public KTabPanel() {
        createUI();
    }

    protected void createUI() {
    }

    public void select(String s) {
        // Selection, then update, then repaint, so the view redraws with its refreshed state.
        mTabView.select(s);
        mTabView.update();
        mTabView.repaint();
    }

    public String getSelectedPage() {
        if (mTabView.getActiveTabItem() == null) {
            return null;
        } else {
            return mTabView.getActiveTabItem().getName();
        }
    }

    public void update() {
        mTabView.update();
    }

    public void actionPerformed(ActionEvent e) {
        // The up button scrolls the tabs right and the down button scrolls them left. Events from
        // any other source are ignored.
        if (e.getSource() == mPager.getUpButton()) {
            mTabView.right();
        } else if (e.getSource() == mPager.getDownButton()) {
            mTabView.left();
        }
    }
}
