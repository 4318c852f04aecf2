/*
 * Builds one Frame with a tab strip on top, a table beside a tree in the middle, and a framed row
 * of controls with a slider and a drawn image below; every listener and callback prints what it
 * gets to standard output. The static mFrame, mFont and mTips are shared by all parts. main
 * creates mFrame and calls addNotify before anything calls box, because box draws its images
 * through the frame. The three panels then go into the frame's BorderLayout, and pack sizes the
 * frame from their preferred sizes before it is shown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jp.cynevex.lib.gui.event.ActionContainer;
import jp.cynevex.lib.gui.event.CallBackListener;
import jp.cynevex.lib.gui.tree.NodeItem;
import jp.cynevex.lib.gui.tree.TreeView;
import jp.cynevex.lib.kwt.KContextMenu;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;
import jp.cynevex.richui.AScrollBar;
import jp.cynevex.richui.Basic3DPanel;
import jp.cynevex.richui.GButton;
import jp.cynevex.richui.GroupBox2;
import jp.cynevex.richui.ImagePanel;
import jp.cynevex.richui.InsetPanel;
import jp.cynevex.richui.KTabPanel;
import jp.cynevex.richui.KTabView;
import jp.cynevex.richui.Label2;
import jp.cynevex.richui.LimitedTextField;
import jp.cynevex.richui.SizedChoice;
import jp.cynevex.richui.SizedPanel;
import jp.cynevex.richui.TipsMessage;
import jp.cynevex.richui.table.CellClickAction;
import jp.cynevex.richui.table.CellType;
import jp.cynevex.richui.table.ITableKeyListener;
import jp.cynevex.richui.table.MiddleColumnHeaderTable;

/**
 * Shows every control of the library in one Frame; each callback prints what it receives.
 * Run: java -cp target/classes example/RichUiExample.java
 */
public class RichUiExample {
    /**
     * Null until main assigns it; box and ExampleTabPanel both read it, so neither may run before
     * main's first line.
     */
    static Frame mFrame;
    /**
     * One 12-point plain Dialog font, shared by the tree, the label and the text field.
     */
    static KFont mFont = KFont.getFont("Dialog", Font.PLAIN, 12);

    /** Prints the tip that a control shows or clears. */
    static TipsMessage mTips = new TipsMessage() {
        // Holds the last text given to setMessage; update prints it as is, so after a clear the
        // line reads "tip: null".
        private String mMessage;
        public void setMessage(String s) { mMessage = s; }
        public void update() { System.out.println("tip: " + mMessage); }
    };

    /** An image drawn in code: a filled box of the colour with a black frame. */
    static Image box(int w, int h, Color c) {
        // createImage on a Frame gives null while the frame is not displayable, so this depends on
        // the addNotify call in main having already run.
        Image img = mFrame.createImage(w, h);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        // The outline stops one pixel short on each side because drawRect covers width plus one
        // pixels; for a 12 by 12 box it runs from 0 to 11 and stays inside the image.
        g.drawRect(0, 0, w - 1, h - 1);
        // Releases the Graphics taken from the image; the drawn pixels stay in img.
        g.dispose();
        return img;
    }

    /**
     * A TreeView whose context menu is rebuilt to hold a single "Print" item that prints its own
     * text when chosen.
     */
    static class ExampleTree extends TreeView {
        ExampleTree(KFont f, ActionContainer ac) { super(f, ac); }
        protected void createContext() {
            mPopup.removeAll();
            KContextMenu item = new KContextMenu("Print");
            item.addCallBack(new CallBackListener() {
                public void actionCallBack(Object source) {
                    // The callback's source is the menu item itself, so the cast holds and getText
                    // gives "Print".
                    System.out.println("tree menu: " + ((KContextMenu) source).getText());
                }
            });
            mPopup.add(item);
        }
    }

    /**
     * A tab panel with six tabs and a horizontal pager on its east side whose arrow buttons report
     * to the panel itself.
     */
    static class ExampleTabPanel extends KTabPanel {
        protected void createUI() {
            mTabView = new KTabView(false, Color.lightGray) {
                // Prints the name of whichever tab is active when a tab is selected.
                protected void select() { System.out.println("tab: " + getActiveTabItem().getName()); }
            };
            for (String s : new String[] { "General", "Details", "History", "Settings", "Notes", "Extra" }) {
                mTabView.addTab(s);
            }
            // Starts with the first tab, General, selected.
            mTabView.select("General");
            mPager = new AScrollBar(AScrollBar.MODE_HOR, false, true, false, mFrame, Color.lightGray, false, null);
            // Passing this compiles only because KTabPanel is an ActionListener, so the panel
            // handles the pager's arrow clicks itself.
            mPager.getUpButton().addActionListener(this);
            mPager.getDownButton().addActionListener(this);
            // The tabs take the centre, and the pager takes only its preferred width at the east
            // edge.
            setLayout(new BorderLayout());
            add(mTabView, BorderLayout.CENTER);
            add(mPager, BorderLayout.EAST);
        }
    }

    /**
     * Each part is built fully before it is added: tab panel north, table and tree in the centre,
     * controls south.
     */
    public static void main(String[] args) {
        mFrame = new Frame("RichUI example");
        // Creates the peer so the frame is displayable and box can draw images before the frame is
        // shown.
        mFrame.addNotify();
        mFrame.setLayout(new BorderLayout());
        mFrame.addWindowListener(new WindowAdapter() {
            // Closing the window ends the whole program.
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });

        // Table with a middle header, an editable column, a BUTTON cell and a key handler.
        final MiddleColumnHeaderTable table = new MiddleColumnHeaderTable() {
            // Prints the cell being left and its value; a negative row skips getValueAt and prints
            // an empty value instead.
            public boolean checkAfterFocusLost(int row, int col) {
                System.out.println("left cell " + row + "," + col + ": " + (row >= 0 ? getValueAt(row, col) : ""));
                return false;
            }
        };
        table.setColumnHeader(new String[] { "Name", "Qty", "Price", "Note" });
        // One middle label per column; the first two columns share "Item" and the last two share
        // "Money".
        table.setMiddleColumnHeader(new String[] { "Item", "Item", "Money", "Money" });
        table.setColumnEditable(1, true);
        table.setColumnEditable(2, true);
        table.addRow(new String[] { "Apple", "3", "120", "red" });
        table.addRow(new String[] { "Pear", "5", "90", "green" });
        // Action for the button cell; it prints one line each time the cell runs it.
        CellClickAction buy = new CellClickAction() {
            public boolean doAction() {
                System.out.println("button cell: buy");
                return true;
            }
        };
        // Inserts Plum at row index 2. The two parallel arrays give each of the four cells a type
        // and an action, and only the fourth cell, the BUTTON, gets an action.
        table.insertRow(new String[] { "Plum", "2", "150", "Buy" },
            new int[] { CellType.TEXT_FIELD, CellType.TEXT_FIELD, CellType.TEXT_FIELD, CellType.BUTTON },
            new CellClickAction[] { null, null, null, buy }, 2);
        // Enter key presses on the table go to ITableKeyListenerImpl, which prints the key and the
        // cell.
        table.addKeyHandler(-1, -1, KeyEvent.VK_ENTER, new ITableKeyListenerImpl());
        table.setMinimumSize(new java.awt.Dimension(420, 140));
        InsetPanel tablePanel = new InsetPanel(new BorderLayout(), Color.white, 4);
        tablePanel.add(table, BorderLayout.CENTER);

        // Tree built from an object model.
        ObjectFolder model = new ObjectFolder("root");
        // The model ends up as root holding Fruit with Apple and Pear, Vegetables with Carrot, and
        // the leaf Readme, in that order.
        ObjectFolder fruit = new ObjectFolder("Fruit");
        fruit.getChildren().add(new ObjectNode("Apple"));
        fruit.getChildren().add(new ObjectNode("Pear"));
        ObjectFolder veg = new ObjectFolder("Vegetables");
        veg.getChildren().add(new ObjectNode("Carrot"));
        model.getChildren().add(fruit);
        model.getChildren().add(veg);
        model.getChildren().add(new ObjectNode("Readme"));
        // Every tree action prints the kind of event and the node's title.
        ExampleTree tree = new ExampleTree(mFont, new ActionContainer() {
            public void actionperform(NodeItem ni) { System.out.println("tree perform: " + ni.getTitle()); }
            public void actionfocus(NodeItem ni) { System.out.println("tree focus: " + ni.getTitle()); }
            public void actionlostfocus(NodeItem ni) { System.out.println("tree lost focus: " + ni.getTitle()); }
        });
        // Turns the object model into tree items, with three 12 by 12 icons drawn by box.
        tree.conv(model, box(12, 12, Color.yellow), box(12, 12, Color.orange), box(12, 12, Color.white));
        tree.updatePos();
        Basic3DPanel treePanel = new Basic3DPanel(2, Color.white, false);
        treePanel.setLayout(new BorderLayout());
        treePanel.add(tree, BorderLayout.CENTER);

        // GridLayout(1, 2) splits the 640 by 180 panel into two equal cells, table on the left and
        // tree on the right.
        SizedPanel center = new SizedPanel(new GridLayout(1, 2), Color.white, 640, 180);
        center.add(tablePanel);
        center.add(treePanel);

        // Slider with track, buttons and labels.
        AScrollBar slider = new AScrollBar(AScrollBar.MODE_HOR, true, true, mFrame, Color.orange, true, mTips);
        slider.setValues(0, 100, 50);
        slider.setOffset(10, 1);
        slider.setInterval(25, 0, "%");
        slider.setTip("slider");
        slider.setPrefSize(-1, 40);
        slider.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Prints the action command and the slider's value, read back from the event
                // source.
                System.out.println("slider " + e.getActionCommand() + ": " + ((AScrollBar) e.getSource()).getValue());
            }
        });

        GButton button = new GButton("OK", box(40, 20, Color.cyan), null, null, box(40, 20, Color.green),
            Color.lightGray, Color.gray, mFrame, mTips, 2);
        button.setTip("button");
        button.setHandMode(true);
        button.setDrawFrame(true);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { System.out.println("button: " + ((GButton) e.getSource()).getLabel()); }
        });
        Label2 label = new Label2("Click me", Label2.CENTER, Color.blue, Color.white, Color.gray, mFont);
        label.setMouseHitColor(Color.red);
        // The listener prints the action command of each event it receives.
        label.addActionListenr(new ActionListener() {
            public void actionPerformed(ActionEvent e) { System.out.println("label: " + e.getActionCommand()); }
        }, "label-clicked");
        // Declared final so the callback below can read the field's text.
        final LimitedTextField field = new LimitedTextField("", 10, mFont);
        field.setStopWords("!?");
        field.addCallbackListener(new CallBackListener() {
            public void actionCallBack(Object source) { System.out.println("field: " + field.getText()); }
        });
        SizedChoice choice = new SizedChoice(mTips, 100, -1);
        choice.add("One");
        choice.add("Two");
        choice.setTip("choice");
        // FlowLayout.LEFT lines the four controls up from the left edge in the order they are
        // added.
        Panel controls = new Panel(new FlowLayout(FlowLayout.LEFT));
        controls.add(button);
        controls.add(label);
        controls.add(field);
        controls.add(choice);
        // Frames the row of controls under the title "Controls".
        GroupBox2 group = new GroupBox2(controls, "Controls", GroupBox2.CENTER);

        ImagePanel logo = new ImagePanel(box(48, 32, Color.pink), mFrame);
        logo.setDispPos(ImagePanel.DISP_NE);
        // 640 wide; the group fills the centre, the slider the bottom and the logo the east side.
        SizedPanel south = new SizedPanel(new BorderLayout(), Color.lightGray, 640, -1);
        south.add(group, BorderLayout.CENTER);
        south.add(slider, BorderLayout.SOUTH);
        south.add(logo, BorderLayout.EAST);

        mFrame.add(new ExampleTabPanel(), BorderLayout.NORTH);
        mFrame.add(center, BorderLayout.CENTER);
        mFrame.add(south, BorderLayout.SOUTH);
        // pack sizes the frame from its parts' preferred sizes before it appears.
        mFrame.pack();
        mFrame.setVisible(true);
    }

    /**
     * KeyAdapter supplies empty KeyListener methods, so only keyPressedAt, which also receives the
     * row and column, needs a body.
     */
    static class ITableKeyListenerImpl extends KeyAdapter implements ITableKeyListener {
        public void keyPressedAt(KeyEvent e, int row, int column) {
            // getKeyText turns the key code into a readable name, such as "Enter" for the handler
            // added above.
            System.out.println("key " + KeyEvent.getKeyText(e.getKeyCode()) + " at " + row + "," + column);
        }
    }
}
