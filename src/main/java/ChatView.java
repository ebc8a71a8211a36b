/*
 * A scrollable chat log widget that keeps each message as wrapped text rows in a Vector and paints
 * them with colours, emoticon images and a selection bar. addMessage and addNamedMessage append
 * rows and mark them with special chars: a first char of 31000 plus a colour tag, a link row with
 * tag 100, and U+7D00 where a sender name ends. paint reads these marks back and treats other
 * chars from 30000 up as emoticon indexes, while getSelectedBlockText strips them again. Keys and
 * pointer drags move targetScroll, and each update call eases scrollPos toward it and derives
 * firstLine for paint. Scroll bar state lives in the static ScrollBar, which this widget sets.
 */
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatView extends Widget {

    static {
        new Date();
    }

    public ChatView(int x, int y, int w, int h) {
        // The widget is placed at 1,1 whatever x and y are.
        super(1, 1, w, h, true);
        focusable = true;
        enabled = false;
        // Two spare rows are added to the rows that fit: h 200 with 20-pixel lines gives 12.
        linesPerPage = h / TextUtil.lineHeight + 2;
        lines = new Vector();
        rightKey = new ListItem("Chat", null);
    }

    /**
     * The pixel offset the view is easing toward; scrollPos is the offset painted now, and
     * velocity carries the easing between update calls.
     */
    private int targetScroll;
    private int force;
    private int velocity;
    private int scrollPos;
    /**
     * The largest scroll offset, recomputed after plain and named messages; it is negative while
     * all rows fit on one page.
     */
    private int maxScroll;
    private Vector lines;
    private int linesPerPage;
    /**
     * The row index derived from scrollPos; paint starts one row above it.
     */
    private int firstLine;
    /**
     * -1 means no row is selected: no highlight is drawn and both text getters return an empty
     * string.
     */
    private int selectedLine = -1;
    /**
     * A scratch count, used as the wrapped row count when adding and as the paint end row.
     */
    private int endLine;
    private int charCount;
    private int lineCount;
    private Integer font;
    private int color;
    private boolean dragging;
    private int dragStartX;
    private int dragStartY;

    /**
     * This counts as the bottom within 20 pixels of maxScroll.
     */
    public final boolean isAtBottom() {
        if (scrollPos > maxScroll - 20) {
            return true;
        }
        return false;
    }

    public final void addMessage(String text, int color) {
        int pos;

        String st = text;
        // trong khi text chứa http://, khi tìm đc sẽ cắt ra thành 2 phần, phần trước sẽ gửi đi trước với mã màu ban đầu, sau đó phần còn lại gửi đi sau
        while (((pos = st.indexOf("http://")) >= 0) || ((pos = st.indexOf("vtp://")) >= 0)) {
            if (pos > 0) addMessage(st.substring(0, pos), color);
            st = st.substring(pos);
            int pos2 = st.indexOf(" ");
            // A link with no space after it ends the text, so the loop stops and the link branch
            // below takes it.
            if (pos2 == -1) {
                break;
            }
            addMessage(st.substring(0, pos2), color);
            st = st.substring(pos2);
        }

        // add liên kết vào
        if (st.startsWith("http://") || st.startsWith("vtp://")) {
            String m = new StringBuffer().append('\u797c').append(st).toString();
            lines.addElement(m);
            lineCount = lines.size();
        } else {
            // add chat bình thường vào
            String temp[] = TextUtil.wrap(st, width - 100, TextUtil.normalFont);
            endLine = temp.length;

            int i;
            for (i = 0; i < endLine; i++) {
                temp[i] = new StringBuffer().append((char) (31000 + color)).append(temp[i]).toString();
            }

            for (i = 0; i < endLine; i++) {
                lines.addElement(temp[i]);
            }

            lineCount = lines.size();

            // The result is the rows beyond one page, plus two, in pixels, plus an 8-pixel margin.
            // With 30 rows, 12 per page and 20-pixel lines: 8 + 20 × 20 = 408. With 5 rows it is
            // −92, and update then pins scrollPos to 0.
            maxScroll = 8 + ((lineCount - linesPerPage + 2) * TextUtil.lineHeight);
            updateScrollState();
        }
    }

    public final void addNamedMessage(String from, String content, int color) {
        content = FieldStore.filter(content);
        // A link is shown as the sender name with the link text, then the raw URL on its own link
        // row, added after the recursive call has recomputed maxScroll.
        if (content.startsWith("http")) {
            addNamedMessage(from, Resources.linkText(), color);
            content = new StringBuffer().append('\u797c').append(content).toString();
            lines.addElement(content);
            lineCount = lines.size();
            return;
        }
        content = TextUtil.encodeSmileys(content, true);
        // Only the first wrapped row carries the colour tag, and U+7D00 marks where the name ends.
        // Continuation rows stay untagged so getSelectedBlockText can join them back.
        String line = new StringBuffer().append((char) (31000 + color)).append(from).append(": \u7d00").append(content).toString();

        String temp[] = TextUtil.wrap(line, width - 8, TextUtil.normalFont);
        endLine = temp.length;

        for (int i = 0; i < endLine; i++) {
            lines.addElement(temp[i]);
        }

        lineCount = lines.size();

        maxScroll = 8 + ((lineCount - linesPerPage + 2) * TextUtil.lineHeight);
        updateScrollState();
    }

    public final boolean moveCursor(int keyCode) {
        // Code 12 moves the selection and the target up one row, and code 13 moves them down one.
        // The target may sit one line above 0, but update clamps scrollPos to 0. Any other code
        // changes nothing, and true is returned in every case.
        if (keyCode == 12) {
            if (selectedLine > 0) {
                selectedLine--;
            }

            targetScroll -= TextUtil.lineHeight;

            if (targetScroll < -TextUtil.lineHeight) {
                targetScroll = -TextUtil.lineHeight;
            }

            if (ScrollBar.scrollable) {
                ScrollBar.setActive(true);
            }
        } else if (keyCode == 13) {
            if (selectedLine < lineCount - 1) {
                selectedLine++;
            }

            targetScroll += TextUtil.lineHeight;

            if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }

            if (ScrollBar.scrollable) {
                ScrollBar.setActive(true);
            }
        }
        return true;
    }

    public final boolean passKeyThrough(int keyCode) {
        moveCursor(keyCode);
        return true;
    }

    public final void paint(Graphics graphics) {

        // The clip starts 33 pixels below posY. Rows are laid out at 34 + row × lineHeight in
        // content coordinates, then shifted down 6 and up by scrollPos.
        graphics.setClip(posX, posY + 33, width, height);
        graphics.translate(0, 6);
        graphics.translate(0, -scrollPos);

        if (selectedLine != -1) {
            int boxWidth = width - 3;
            font = TextUtil.fontWhite;
            color = 0xffffff;
            graphics.setColor(0xa14);
            // The highlight is filled before the rows so their text paints on top of it.
            graphics.fillRoundRect(3, 34 + (selectedLine * TextUtil.lineHeight), boxWidth, TextUtil.lineHeight, 5, 5);
        }

        endLine = firstLine + linesPerPage;

        // The loop runs from one row above firstLine to firstLine + linesPerPage − 1, skipping
        // negative indexes and stopping at lineCount.
        for (int currentLine = firstLine - 1; currentLine < endLine; currentLine++) {
            if (currentLine >= 0) {
                try {
                    if (currentLine >= lineCount) {
                        break;
                    }
                    String line = (String) lines.elementAt(currentLine);
                    int startChar = 0;

                    // An empty row throws at charAt(0) below, and only that row is skipped by the
                    // catch.
                    color = 0xffffff;
                    font = TextUtil.fontWhite;

                    // the first char of a message line carries its colour tag
                    if (line.charAt(0) >= 31000) {
                        int tag = line.charAt(0) - 31000;

                        // Tag 0 and link tag 100 are blue, 1 is red and 2 is white; any other tag
                        // keeps the white default.
                        if (tag == 0 || tag == 100) {
                            font = TextUtil.fontBlue;
                            color = 0x3cc1ff;
                        } else if (tag == 1) {
                            font = TextUtil.fontRed;
                            color = 0xff3b27;
                        } else if (tag == 2) {
                            font = TextUtil.fontWhite;
                            color = 0xffffff;
                        }
                        startChar = 1;
                    }

                    int currentX = 8;
                    String segment = "";

                    charCount = line.length();
                    for (int c = startChar; c < charCount; c++) {
                        char currentChar = line.charAt(c);
                        // At U+7D00 the pending name text is drawn in the tag colour, and the rest
                        // of the row falls back to white.
                        if (currentChar == '\u7d00') {
                            graphics.setColor(color);

                            TextUtil.getFont(font).drawString(segment, currentX, 34 + (currentLine * TextUtil.lineHeight), graphics);
                            currentX += TextUtil.stringWidth(segment, TextUtil.normalFont);
                            segment = "";
                            color = 0xffffff;
                            font = TextUtil.fontWhite;
                        } else if (currentChar >= '\u7530') {

                            graphics.setColor(font);

                            TextUtil.getFont(font).drawString(segment, currentX, 34 + (currentLine * TextUtil.lineHeight), graphics);
                            currentX += TextUtil.stringWidth(segment, TextUtil.normalFont);
                            segment = "";

                            // Draws the 18×18 frame at x (char − 30000) × 18 of
                            // GameEngine.emoticons with anchor 3 (HCENTER | VCENTER), centred 10
                            // pixels right of the pen and mid-row; the pen then moves 20 pixels.
                            graphics.drawRegion(GameEngine.emoticons, (currentChar - 30000) * 18, 0, 18, 18, 0, currentX + 10, 34 + (currentLine * TextUtil.lineHeight) + (TextUtil.lineHeight >> 1), 3);
                            currentX += 20;
                        } else {
                            segment = new StringBuffer().append(segment).append(currentChar).toString();
                        }
                    }

                    graphics.setColor(color);
                    TextUtil.getFont(font).drawString(segment, currentX, 34 + (currentLine * TextUtil.lineHeight), graphics);
                } catch (Exception ex) {
                }

            }
        }

        graphics.translate(0, scrollPos);
        graphics.translate(0, -6);

        // Clears any leftover translation and opens the clip wide, so later painting starts from
        // the origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(-1000, -1000, 2000, 2000);
    }

    public final void update() {
        if (scrollPos != targetScroll) {
            // Each call adds four times the gap to velocity, moves by an eighth of velocity, and
            // keeps only its low four bits. From 0 toward 40 with no velocity, the positions are
            // 20, 30, 35, so about half the gap closes per call.
            force = (targetScroll - scrollPos) << 2;
            velocity += force;
            scrollPos += velocity >> 3;
            velocity &= 0xf;
            if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            }
            if (scrollPos < 0) {
                scrollPos = 0;
            }
            // firstLine is one row above the top visible row, clamped at 0.
            firstLine = (scrollPos / TextUtil.lineHeight) - 1;
            if (firstLine < 0) {
                firstLine = 0;
            }
        }
    }

    public final void updateScrollState() {

        // The bar is used once the rows at lineHeight + 2 each, counted from posY, reach the
        // widget height.
        if (posY + (lines.size() * (TextUtil.lineHeight + 2)) >= height) {
            ScrollBar.scrollable = true;
            ScrollBar.updateScale(lines.size());
        } else {
            ScrollBar.scrollable = false;
        }
    }

    public final void paintOverlay(Graphics graphics) {

        if (ScrollBar.scrollable) {
            ScrollBar.paintBar(graphics, selectedLine);
        }
    }

    public final void pointerDown(int x, int y) {
        // Records the start point that pointerDragged measures moves from.
        dragStartX = x;
        dragStartY = y;
    }

    public final void paintBackground(Graphics graphics) {
    }

    public final void pointerClicked(int x, int y) {
        // After a drag, release flings the target by eight times the last move: a final step of −5
        // pixels pushes it 40 pixels further down, clamped to 0..maxScroll.
        if (dragging) {
            dragging = false;
            targetScroll -= (y - dragStartY) << 3;
            if (targetScroll < 0) {
                targetScroll = 0;
            } else if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }
        }

        if (ScrollBar.scrollable) {
            ScrollBar.setActive(true);
        }

    }

    public final void pointerDragged(int x, int y) {
        // Moves of more than 1 pixel count as a drag. The content follows the pointer directly,
        // with scrollPos set at once instead of eased, and the start point moves so each event
        // applies only its own delta.
        if ((Icons.abs(x - dragStartX) > 1) || (Icons.abs(y - dragStartY) > 1)) {
            dragging = true;
            targetScroll -= y - dragStartY;
            if (targetScroll < 0) {
                targetScroll = 0;
            } else if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }
            scrollPos = targetScroll;
            firstLine = (scrollPos / TextUtil.lineHeight) - 1;
            if (firstLine < 0) {
                firstLine = 0;
            }
            dragStartX = x;
            dragStartY = y;
        }

        if (ScrollBar.scrollable) {
            ScrollBar.setActive(true);
        }

    }

    public final void scrollToBottom() {

        // firstLine can go negative when there are few rows; paint skips negative rows and update
        // resets it once scrollPos moves.
        firstLine = lineCount - linesPerPage;
        selectedLine = lineCount - 1;
        targetScroll = maxScroll;
    }

    public final String getSelectedText() {
        if (selectedLine == -1) {
            return "";
        }
        // Returns the raw row, tag chars included.
        return (String) lines.elementAt(selectedLine);
    }

    public final String getSelectedBlockText() {
        if (selectedLine == -1) {
            return "";
        }
        // A block runs from the nearest tagged row at or above the selection down to the row
        // before the next tagged row. Example: rows 0 "tag Ann: …", 1 "more", 2 "tag Bob: …" with
        // row 1 selected give rows 0 to 1.
        int startLine = selectedLine;
        // The walk down starts below the selected row, which may be the tagged first row.
        int endLine = selectedLine < lines.size() - 1 ? selectedLine + 1 : selectedLine;

        while (((String) lines.elementAt(startLine)).charAt(0) < '\u7918') {
            if (startLine <= 0) {
                startLine = 0;
                break;
            }
            startLine--;
        }
        while (((String) lines.elementAt(endLine)).charAt(0) < '\u7918') {
            if (endLine >= lines.size() - 1) {
                endLine = lines.size() - 1;
                break;
            }
            endLine++;
        }
        // Steps back off the next message's first row. When the selection is the tagged last row,
        // this lands above startLine, which the next check undoes.
        if ((((String) lines.elementAt(endLine)).charAt(0) >= '\u7918') && endLine > 0) {
            endLine--;
        }
        if (endLine < startLine) {
            endLine = startLine;
        }
        String block = "";
        for (int i = startLine; i <= endLine; i++) {
            block = new StringBuffer().append(block).append((String) lines.elementAt(i)).append(" ").toString();
        }
        // Each U+7D00 cuts the text before it, removing the sender name so the block starts at the
        // message content.
        for (int c = 0; c < block.length(); c++) {
            if (block.charAt(c) == '\u7d00') {
                block = block.substring(c + 1);
            }
        }
        // Drops the rows' colour and link tags and turns emoticon chars back into their smiley
        // codes. A char past the end of the table stops the conversion through the caught exception.
        try {
            for (int c = 0; c < block.length(); c++) {
                if (block.charAt(c) >= '\u7918') {
                    block = new StringBuffer().append(block.substring(0, c)).append(block.substring(c + 1)).toString();
                    c--;
                } else if (block.charAt(c) >= '\u7530') {
                    block = new StringBuffer().append(block.substring(0, c)).append(TextUtil.smileyCodes[block.charAt(c) - 30000]).append(block.substring(c + 1)).toString();
                }
            }
        } catch (Exception ex) {
        }
        return block;
    }
}
