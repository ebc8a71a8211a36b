/*
 * Builds controls into an AccordionMenu: each static helper creates a widget at the menu's current
 * contentY, sets its focus index and actions, and adds it, some after a caption label. The class
 * is also an Action whose instances forward execute to a chained action, which addDropdown uses
 * for a dropdown's trigger. Helpers read dst.menuX, dst.menuWidth and contentY, so the order of
 * calls decides where each widget lands.
 */
import javax.microedition.lcdui.Image;

/**
 * Factory for building common menu layouts from widgets
 */
public class WidgetFactory implements Action {
    // preserve a listener for the underlying dropdown
    private final Action listener;

    /**
     * Only the chain is kept. The widget argument is not stored, and a null chain makes execute a
     * no-op.
     */
    WidgetFactory(DropdownItem widget, Action chain) {
        this.listener = chain;
    }

    /**
     * Forwards to the chained action. With a null chain, nothing runs.
     */
    public final void execute() {
        // redirect to the original
        if (listener != null) {
            listener.execute();
        }
    }

    public static ButtonItem addButton(AccordionMenu dst, String keys, int action) {
        // Delegates with focus -1 for both the caption label and the button.
        return addTextButton(dst, keys, action, -1);
    }

    public static ButtonItem addLabeledButton(AccordionMenu dst, String keys, int action, int ignored) {
        // The label goes in the side column and the button in the main column at the same
        // contentY; addItemScrolled gets false for the label and true for the button.
        TextLabel label = new TextLabel(keys, AccordionMenu.leftMargin, dst.contentY, TextUtil.fontHeight, -1);
        label.width = AccordionMenu.sideWidth;
        dst.addItemScrolled(label, false);

        ButtonItem button = new ButtonItem();
        button.focusIndex = -1;
        button.setBounds(AccordionMenu.mainX, dst.contentY, AccordionMenu.mainWidth, TextUtil.fontHeight + 6);
        button.setKey(action);
        dst.addItemScrolled(button, true);
        return button;
    }

    public static ButtonItem addTextButton(AccordionMenu dst, String title, int action, int focus) {
        TextLabel label = new TextLabel(title, dst.menuX, dst.contentY, TextUtil.fontHeight, focus);
        dst.addItem(label);
        // Two pixels are added to contentY between label and button, so the button is placed at
        // the raised value.
        dst.contentY += 2;

        ButtonItem button = new ButtonItem();
        button.focusIndex = focus;
        button.setBounds(dst.menuX, dst.contentY, dst.menuWidth, TextUtil.fontHeight + 6);
        button.setKey(action);
        dst.addItem(button);
        return button;
    }

    public static ChoiceBox addChoice(AccordionMenu dst, String name, String[] opts) {
        return addSelectedChoice(dst, name, opts, -1);
    }

    public static ChoiceBox addSelectedChoice(AccordionMenu dst, String name, String[] opts, int checked) {
        TextLabel label = new TextLabel(name, dst.menuX, dst.contentY, TextUtil.fontHeight, checked);
        dst.addItem(label);
        dst.contentY += 2;

        ChoiceBox choice = new ChoiceBox(opts, dst.menuX, dst.contentY, dst.menuWidth, TextUtil.fontHeight + 6);
        // The same checked value is the focus index of both the label and the choice box;
        // addChoice passes -1.
        choice.focusIndex = checked;
        dst.addItem(choice);
        return choice;
    }

    public static TextLabel addSpacer(AccordionMenu dst, int spacing) {
        TextLabel spacer = new TextLabel("", 5, dst.contentY, 10);
        // The spacing argument becomes the focus index of an empty label 10 high at x 5.
        spacer.focusIndex = spacing;
        dst.addItem(spacer);
        return spacer;
    }

    public static TextLabel[] addWrappedLines(String txt, AccordionMenu dst, int focus, int opt1, boolean opt2, boolean opt3) {
        // With opt3 the text wraps to the screen width minus 10 and lines start at x 5; otherwise
        // the inset is menuX plus 10, so screen 240 and menuX 20 give 210.
        String[] parts = TextUtil.wrap(txt, ScrollableMenu.screenWidth - (opt3 ? 10 : dst.menuX + 10), TextUtil.font);
        TextLabel[] result = new TextLabel[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = new TextLabel(parts[i], opt3 ? 5 : dst.menuX, dst.contentY, TextUtil.fontHeight + 2);
            result[i].focusIndex = focus;
            result[i].enabled = true;
            result[i].color = opt1;
            result[i].fontKey = new Integer(opt1);
            // This overrides the true set above: lines are enabled only when opt2 holds and the
            // text is not blank.
            result[i].enabled = opt2 && !txt.trim().equals("");
            dst.addItem(result[i]);
        }
        return result;
    }

    public static InputPanel addTextField(AccordionMenu dst, String val, int defaultVal, Action handler, int x, int y, int width) {
        int bestWidth = TextUtil.stringWidth(val, TextUtil.font) + 20;
        // A positive measured width replaces the passed width; text 50 wide gives 70.
        if (bestWidth > 0) {
            width = bestWidth;
        }

        InputPanel input = new InputPanel(val, x, y, width, TextUtil.fontHeight + 6);
        input.focusIndex = 0;
        input.listener = handler;
        // The handler serves as both listener and right-key action, and the field is added only
        // when dst is non-null.
        input.rightKey.action = handler;
        if (dst != null) dst.addItem(input);
        return input;
    }

    public static MultiLineText addEditorField(AccordionMenu dst, String txt, int focus, Action act, int x, int y, int width) {
        int resolved = TextUtil.stringWidth(txt, TextUtil.font);
        // Width is only narrowed to the text: with width 120, text 80 wide gives 80, while text
        // 150 wide keeps 120.
        if (resolved < width) {
            width = resolved;
        }
        MultiLineText field = new MultiLineText(txt, x, y, width, TextUtil.fontHeight + 4);
        field.focusIndex = focus;
        field.listener = act;
        field.rightKey.action = new MultiLineTextListener(field);
        if (dst != null) dst.addItem(field);
        return field;
    }

    public static DropdownItem addDropdown(AccordionMenu dst, String name, Action opt) {
        // Width is the text width plus 17, so text 60 wide gives 77.
        int w = (TextUtil.stringWidth(name, TextUtil.font) + 13 + 4);
        DropdownItem drop = new DropdownItem(name, dst.menuX, dst.contentY, w, TextUtil.fontHeight + 4);

        drop.listener = opt;
        // The trigger gets a wrapper around the same action, so both run it; a null action runs
        // nothing.
        drop.trigger.action = new WidgetFactory(drop, opt);
        if (dst != null) dst.addItem(drop);
        return drop;
    }

    public static TextLabel[] addWrappedText(AccordionMenu dst, String chunk) {
        // Plain text is wrapped at full width, white, with focus -1, and enabled only when not
        // blank.
        return addWrappedLines(chunk, dst, -1, 0xFFFFFF, true, true);
    }

    public static IconPanel addImageView(AccordionMenu dst, Image img, boolean ignored) {
        IconPanel display = new IconPanel();
        // Shifting by half the free width centres the image: screen 240 and image 100 give x 70.
        display.setBounds((ScrollableMenu.screenWidth - img.getWidth()) >> 1, dst.contentY, img.getWidth(), img.getHeight());
        display.setSize(img.getWidth(), img.getHeight());
        // The view is disabled, unlike the encoded and raw variants, which are enabled and take a
        // focus key.
        display.enabled = false;
        display.setScaledImage(img);
        dst.addItem(display);
        return display;
    }

    public static IconPanel addEncodedImage(AccordionMenu dst, byte[] data, int key) {
        // Image.createImage throws IllegalArgumentException when the bytes are not a decodable
        // image, before any widget is created.
        Image decoded = Image.createImage(data, 0, data.length);
        IconPanel viewer = new IconPanel();
        viewer.bytes = data;
        viewer.setBounds((ScrollableMenu.screenWidth - decoded.getWidth()) >> 1, dst.contentY, decoded.getWidth(), decoded.getHeight());
        viewer.setSize(decoded.getWidth(), decoded.getHeight());
        viewer.enabled = true;
        viewer.setScaledImage(decoded);
        viewer.focusIndex = key;
        dst.addItem(viewer);
        return viewer;
    }

    public static IconPanel addRawImage(AccordionMenu dst, int[] rgb, int w, int h, int key) {
        IconPanel raw = new IconPanel();
        raw.setBounds((ScrollableMenu.screenWidth - w) >> 1, dst.contentY, w, h);
        raw.setSize(w, h);
        raw.enabled = true;
        // Bounds and centring come from the given w and h, and the pixel array goes to setSprites.
        raw.setSprites(rgb);
        raw.focusIndex = key;
        dst.addItem(raw);
        return raw;
    }
}
