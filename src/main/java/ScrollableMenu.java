/*
 * Vertical list of widgets with one focused index, a scroll offset and three soft-key labels.
 * handleKeys runs once per frame to move focus through enabled items, hand keys to the focused
 * widget, run soft-key actions and update every item. paint draws the first itemCount items
 * shifted by scrollY below the header, then the scroll bar or an overlay, the footer and the
 * labels. Pointer events are hit-tested in content coordinates and go either to a widget or to
 * scrolling. The static screen metrics, also read by ScrollBar, must be set before layout or
 * painting.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScrollableMenu {
	public static int screenWidth, screenHeight, headerHeight, footerHeight, titleHeight;
	public static int softKeyY;
	public Vector items;

	public ListItem leftSoftKey, middleSoftKey, rightSoftKey;
	public String text;
	public String labelText = "";
	public boolean dirty;
	public String[] message;
	/** Set on a screen built by a server script, with its id. */
	public boolean dynamic;
	public int id;

	private int selectedIndex = -1;                // index of the currently focused item
	public boolean animating;
	public int scrollOffset;
	private int scrollVelocity;
	/**
	 * scrollTarget is where scrolling aims; scrollY is the offset used for painting and hit tests.
	 */
	public int scrollTarget,
			scrollY;
	private int scrollMomentum,
			scrollDelta;
	public int listWidth;
	public boolean scrollDisabled, autoScroll = false, scrollPastEnd = false;

	private boolean dragging;
	private int pointerY,
			maxScroll;

	/**
	 * Cached item count read by paint and paintContent; addItem does not refresh it, while
	 * layoutItems, handleKeys, selectItem, removeItem and clearItems do.
	 */
	private int itemCount;
	/**
	 * Shared by every menu. A held key fires only after five checks, and after that on every
	 * check until a key is pressed again.
	 */
	private static int keyRepeatCount = 0;

	private String leftLabel = "",     // text for left soft key
			middleLabel = "",    // text for middle soft key
			rightLabel = "",
			defaultLabel = "";

	/**
	 * Needs a valid selectedIndex. When the item's top lies above scrollTarget + 20 and it is not
	 * the first item, the target puts the nearest disabled item above it, or else the item itself,
	 * 15 pixels below the top.
	 */
	protected final void scrollToSelection() {
		Widget item = (Widget) items.elementAt( selectedIndex );
		int itemStart = item.posY + headerHeight;
		if (itemStart - headerHeight < scrollTarget + 20 && selectedIndex != 0) {
			Widget itemToFocus = item;
			if (selectedIndex > 0) {
				// scroll up to the nearest non-selectable item above the selection
				for (int i = selectedIndex - 1; i >= 0; i--) {
					Widget prevItem = (Widget) items.elementAt(i );
					if (!prevItem.enabled) {
						itemToFocus = prevItem;
						break;
					}
				}
			}
			// headerHeight cancels, so the target is posY - 15: 85 for posY 100.
			scrollTarget = (itemToFocus.posY + headerHeight - headerHeight - 15);
		} else {
			final int itemEnd = itemStart + item.height;
			// Example: headerHeight 20, posY 300, height 20, screenHeight 280 and scrollTarget 0
			// give itemEnd 340 > 281, so the target becomes 340 - 280 + 15 = 75.
			if (itemEnd > this.scrollTarget + screenHeight + 1 && !scrollPastEnd) {
				scrollTarget = itemEnd - screenHeight + 15;
			} else {
				if (item.posY < scrollY) {
					scrollTarget = item.posY - 2;
				}
			}
		}
	}

	/**
	 * Matches by equals; a disabled match or no match leaves focus as it was and returns false.
	 */
	public final boolean selectItem( Widget item ) {
		itemCount = items.size();
		Widget widget;
		for (int i = 0; i < itemCount; i++) {
			widget = (Widget) items.elementAt( i );
			if (item.equals( widget )) {
				if (item.enabled) {
					selectedIndex = i;
					scrollToSelection();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With nothing focused (-1) elementAt throws and the result is false.
	 */
	public final boolean isFocused( Widget item ) {
		try {
			Widget w = (Widget) items.elementAt( selectedIndex );
			return w.equals( item );
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Stops once scrollOffset lies strictly between -10 and 10; after animateScroll(-1) on a
	 * 176-pixel screen it runs 132, 88, 44, 0.
	 */
	public final void stepScroll() {
		if (animating) {
			scrollOffset += scrollVelocity;
			if (scrollOffset < 10) {
				if (scrollOffset >- 10) animating = false;
			}
		}
	}

	/**
	 * Mode -1 starts at +screenWidth moving negative, any other mode at -screenWidth moving
	 * positive, a quarter of the width per step.
	 */
	public final void animateScroll( int mode ) {
		animating = true;
		if (mode == -1) {
			scrollOffset = ScrollableMenu.screenWidth;
			scrollVelocity =- ScrollableMenu.screenWidth >> 2;
		} else {
			scrollOffset =- ScrollableMenu.screenWidth;
			scrollVelocity = ScrollableMenu.screenWidth >> 2;
		}
	}

	public final void layoutText( int wrap ) {
		message = TextUtil.wrap(text, wrap, TextUtil.defaultFont);
	}

	public final void setMessage( String newMsg ) {
		message = TextUtil.wrap(newMsg, ScrollableMenu.screenWidth - 30, TextUtil.defaultFont);
	}

	/**
	 * pressed and repeatable are indexed by key code and need at least 21 entries.
	 */
	public boolean handleKeys( boolean[] pressed,
	                        boolean[] repeatable,
	                        int[] customKey ) {
		itemCount = items.size();
		boolean consumed = false;

		if (selectedIndex != -1 && scrollY != scrollTarget) {
			scrollDelta = (scrollTarget - scrollY) << 2;
			scrollMomentum += scrollDelta;
			scrollY += scrollMomentum >> 4;
			scrollMomentum &= 15;
			scrollY = scrollTarget;
		}

		// Handle key input for the focused item if one exists
		if (selectedIndex != -1) {
			// A positive customKey[0] goes only to the focused widget's moveCursor; it is then
			// zeroed, every pressed flag cleared and false returned.
			if (customKey[0] > 0) {
				Widget menuItem = (Widget) items.elementAt(selectedIndex);
				menuItem.moveCursor(customKey[0]);
				customKey[0] = 0;
				// clear the arrow/action key states
				for (int key = 0; key < pressed.length; key++) {
					pressed[key] = false;
				}
				return consumed;
			}

			// Handle arrows and action keys
			for (int i = 0; i < 21; i++) {
				if (repeatable[i] && ++keyRepeatCount > 4) {
					// passKeyThrough decides whether a held key may move focus; clearing
					// repeatable[i] makes each held report act once.
					if (((Widget) items.elementAt(selectedIndex)).passKeyThrough( i )) {
						// Searches backward with wraparound, skipping disabled items: from index 0
						// of 5 it tries 4, then 3 if 4 is disabled. It ends only on an enabled
						// item, so one must exist.
						if (i == 12) {
							int newIndex = selectedIndex;
							do {
								if (--newIndex == -1) {
									newIndex = itemCount - 1;
								}
							} while (!((Widget) items.elementAt(
									newIndex )).enabled);
							selectedIndex = newIndex;
						} else if (i == 13) {
							int newIndex = selectedIndex;
							do {
								newIndex++;
								if (newIndex == itemCount) {
									newIndex = 0;
								}
							} while (!((Widget) items.elementAt(
									newIndex )).enabled);
							selectedIndex = newIndex;
						}
						scrollToSelection();
						repeatable[i] = false;
						if (ScrollBar.scrollable) ScrollBar.setActive( true );
					}
					keyRepeatCount = 4;
				} else if (pressed[i]) {
					// a new press starts the next hold's delay again
					keyRepeatCount = 0;
					// A false result means the widget kept the key, as AccordionHeader does for
					// key 16, so nothing else happens and consumed is false.
					if (((Widget) items.elementAt(selectedIndex)).moveCursor( i )) {
						if (i == 12) {
							int newIndex = selectedIndex;
							do {
								if (--newIndex == -1) {
									newIndex = itemCount - 1;
								}
							} while (!((Widget) items.elementAt(
									newIndex )).enabled);
							selectedIndex = newIndex;
							scrollToSelection();
							if (ScrollBar.scrollable) ScrollBar.setActive( true );
						} else if (i == 13) {
							int newIndex = selectedIndex;
							do {
								newIndex++;
								if (newIndex == itemCount) {
									newIndex = 0;
								}
							} while (!((Widget) items.elementAt(
									newIndex )).enabled);
							selectedIndex = newIndex;
							scrollToSelection();
							if (ScrollBar.scrollable) ScrollBar.setActive( true );
						} else {
							Action a = null;
							// For keys 17, 18 and 16 the menu's soft-key action applies unless the
							// focused widget has its own for that key.
							if (i == 17) {
								if (leftSoftKey != null) a = leftSoftKey.action;
								if (selectedIndex != -1) {
									Widget w = (Widget) items.elementAt(
											selectedIndex );
									if (w.leftKey != null) a = w.leftKey.action;
								}
							} else if (i == 18) {
								if (middleSoftKey != null) a = middleSoftKey.action;
								if (selectedIndex != -1) {
									Widget w = (Widget) items.elementAt(
											selectedIndex );
									if (w.centerKey != null) a = w.centerKey.action;
								}
							} else if (i == 16) {
								if (rightSoftKey != null) a = rightSoftKey.action;
								if (selectedIndex != -1) {
									Widget w = (Widget) items.elementAt(
											selectedIndex );
									if (w.rightKey != null) a = w.rightKey.action;
								}
							}
							if (a != null) a.execute();
						}
						consumed = true;
					} else consumed = false;
					// Cleared whatever the outcome so one press acts once.
					pressed[i] = false;
				}
			}
		}

		// update all items
		int i = itemCount;
		while (--i >= 0) {
			Widget item = (Widget) items.elementAt(i);
			item.update();
		}

		return consumed;
	}

	// add an item to the menu
	public void addItem( Widget widget ) {
		if (!items.contains( widget )) {
			widget.parent = this;
			items.addElement( widget );
		}
	}

	/**
	 * Searches from the end, so the last added match wins; null when none matches.
	 */
	public Widget findItemById( int id ) {
		int i = items.size();
		while (--i >= 0) {
			Widget w = (Widget) items.elementAt(i);
			if (w.id == id) return w;
		}
		return null;
	}

	public void layoutItems() {
		itemCount = items.size();
		// A single active item manages its own scrolling and ScrollBar is left as it was.
		if (itemCount == 1 && ((Widget) items.elementAt(0)).active) {
			((Widget) items.elementAt(0)).updateScrollState();
			return;
		}

		// scroll height = all the widgets + header
		int totalHeight = ScrollableMenu.headerHeight, itemHeight;
		// Each item adds its height plus 2: headerHeight 20 and ten items of 28 give 320, which on
		// a 300-pixel screen makes the list scrollable with maxScroll 20.
		int i = itemCount;
		for (int j = 0; j < i; j++) {
			itemHeight = ((Widget) items.elementAt(j)).height + 2;
			totalHeight += itemHeight;
		}

		if (totalHeight >= ScrollableMenu.screenHeight) {
			if (!ScrollBar.scrollable) {
				ScrollBar.scrollable = true;
			}
			ScrollBar.updateScale( itemCount );
			maxScroll = totalHeight - ScrollableMenu.screenHeight;
		} else if (ScrollBar.scrollable) {
			ScrollBar.scrollable = false;
		}
	}

	/**
	 * The focus stays on the same widget; removing the focused widget leaves nothing focused.
	 */
	public void removeItem( Widget widget ) {
		int index = items.indexOf( widget );
		items.removeElement( widget );
		itemCount = items.size();
		// Example: with focus on index 3, removing index 1 moves focus to 2, the same widget.
		if (index != -1 && index < selectedIndex) selectedIndex--;
		else if (index != -1 && index == selectedIndex) selectedIndex = -1;
	}

	/**
	 * Keeps selectedIndex: AccordionMenu.selectOption refills the list and scrolls to it.
	 */
	public void clearItems() {
		items.removeAllElements();
		itemCount = 0;
	}

	public ScrollableMenu() {
		items = new Vector();
		// cursor disabled at start of menu
		selectedIndex = -1;
	}

	// to let subclasses draw stuff before the menu
	public void paintOverlay( Graphics g ) {}

	public void paint( Graphics g ) {
		paintOverlay( g );

		// Paint scrollable items
		Widget widget;
		for (int i = 0; i < itemCount; i++) {
			g.setClip( 0,
					headerHeight,
					ScrollableMenu.screenWidth,
					ScrollableMenu.screenHeight -
							ScrollableMenu.footerHeight );
			g.translate( 0, -scrollY );
			g.translate( 0, headerHeight );

			widget = (Widget) items.elementAt( i );

			// Only items overlapping the band from the top down to 10 pixels above the footer are
			// painted.
			if (widget.posY - scrollY + widget.height > 0 &&
					widget.posY - scrollY < ScrollableMenu.screenHeight -
							ScrollableMenu.footerHeight - 10) {
				widget.paint( g );
			}

			// If currently focused widget, paint background
			if (i == selectedIndex) widget.paintBackground( g );

			g.translate( 0, -headerHeight );
			g.translate( 0, scrollY );
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// Paint scrollbar & overlay content
		g.setClip(0, 0, 1000, 1000);
		paintContent( g );

		g.setClip(0, 0, 1000, 1000);
		drawFooter( g );

		// Labels restart from defaultLabel each frame, so a soft key set to null stops showing its
		// text.
		leftLabel = defaultLabel;
		middleLabel = defaultLabel;
		rightLabel = defaultLabel;

		if (leftSoftKey != null) leftLabel = leftSoftKey.text;
		if (middleSoftKey != null) middleLabel = middleSoftKey.text;
		if (rightSoftKey != null) rightLabel = rightSoftKey.text;

		/*
		 * Check of the focused item has custom softkey label(s), if so
		 * override the default labels with them
		 */
		if (selectedIndex != -1) {
			Widget w = (Widget) items.elementAt( selectedIndex );
			if (w.leftKey != null) leftLabel = w.leftKey.text;
			if (w.centerKey != null) middleLabel = w.centerKey.text;
			if (w.rightKey != null) rightLabel = w.rightKey.text;
		}

		g.setColor(0xFFFFFF);
		TextUtil.getFont(TextUtil.softKeyFont).drawString( leftLabel, 0 + 4, softKeyY, g );
		TextUtil.getFont(TextUtil.softKeyFont).drawString( middleLabel,
						0 + ScrollableMenu.screenWidth - 4,
						softKeyY,
						1 ,g, TextUtil.defaultFont, TextUtil.fontHeight); //'right' alignment
		TextUtil.getFont(TextUtil.softKeyFont).drawString( rightLabel,
						0 + (ScrollableMenu.screenWidth >> 1),
						softKeyY,
						2,g, TextUtil.defaultFont, TextUtil.fontHeight ); // 'center' alignment
	}

	/**
	 * With images the footer bitmap is drawn top-left (anchor 20) just below screenHeight;
	 * otherwise two halves and two one-pixel lines are filled, the lower half one row taller so an
	 * odd footerHeight is covered: 21 gives 10 and 11 rows.
	 */
	public static void drawFooter( Graphics g ) {
		if (TextUtil.useImages) {
			g.drawImage(GameEngine.footerImage, 0, ScrollableMenu.screenHeight + 2, 20);
		} else {
			int fy = ScrollableMenu.screenHeight + 3;
			int fh = ScrollableMenu.footerHeight >> 1;
			g.setColor(0x156FB5); // top half
			g.fillRect(0, fy, ScrollableMenu.screenWidth, fh);
			g.setColor(0x145DA7); // bottom half
			g.fillRect(0, fy + fh, ScrollableMenu.screenWidth, fh + 1);
			g.setColor(0x0A4383);
			g.fillRect(0, fy, ScrollableMenu.screenWidth, 1);
			g.setColor(0x67B5F2);
			g.fillRect(0, fy + 1, ScrollableMenu.screenWidth, 1);
		}
	}

	/**
	 * A single active item draws its own overlay in place of the scroll bar.
	 */
	public void paintContent( Graphics g ) {
		if (itemCount == 1 && ((Widget) (items.elementAt( 0 ))).active) {
			((Widget) items.elementAt( 0 )).paintOverlay( g );
		} else if (ScrollBar.scrollable) {
			ScrollBar.paintBar( g, selectedIndex );
		}
	}

	/**
	 * Hit-tests from the last item to the first in content coordinates (y + scrollY) with strict
	 * bounds, keeping the first focusable hit; a miss records y as the drag origin unless
	 * scrolling is disabled.
	 */
	public final void pointerPressed( int x, int y ) {
		Widget widget = null;
		int size = items.size();
		while (--size >= 0) {
			widget = (Widget) items.elementAt( size );
			if (x > widget.posX) {
				if (y + scrollY > widget.posY) {
					if (x < widget.posX + widget.width) {
						if (y + scrollY < widget.posY + widget.height) {
							if (widget.focusable) break;
						}
					}
				}
			}
			widget = null;
		}

		if (widget == null) {
			if (!scrollDisabled) pointerY = y;
		} else {
			widget.pointerDown( x - widget.posX, y + scrollY - widget.posY );
		}
	}

	public final void pointerDragged( int x, int y ) {
		Widget widget = null;
		int i = items.size();
		while (--i >= 0) {
			widget = (Widget) items.elementAt( i );
			if (x > widget.posX) {
				if (y + scrollY > widget.posY) {
					if (x < widget.posX + widget.width) {
						if (y + scrollY < widget.posY + widget.height) {
							if (widget.focusable) break;
						}
					}
				}
			}
			widget = null;
		}

		if (widget == null) {
			// Moves under 2 pixels are ignored without updating pointerY, so slow drags add up;
			// from 100 to 80 the target grows by 20, clamped to 0..maxScroll, and scrollY follows
			// at once.
			if (!scrollDisabled && Icons.abs( y - pointerY ) > 1) {
				dragging = true;
				scrollTarget -= (y - pointerY);
				if (scrollTarget < 0) {
					scrollTarget = 0;
				} else if (scrollTarget > maxScroll) {
					scrollTarget = maxScroll;
				}
				scrollY = scrollTarget;
				pointerY = y;
			}

			if (ScrollBar.scrollable) ScrollBar.setActive( true );
		} else {
			widget.pointerDragged( x - widget.posX, y + scrollY - widget.posY );
		}
	}

	public final void pointerReleased( int x, int y ) {
		if (dragging && !scrollDisabled) {
			dragging = false;
			// Releasing a drag adds a fling of five times the last movement, kept to 0..maxScroll.
			scrollTarget -= (y - pointerY) * 5;
			if (scrollTarget < 0) {
				scrollTarget = 0;
			} else if (scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}

		Widget widget = null;
		int i = this.items.size();
		while (--i >= 0) {
			widget = (Widget) this.items.elementAt( i );
			int extY = 0;
			// A ButtonItem is tested twice, the second time shifted by its height, so a tap just
			// below it also clicks it: posY 50, height 20 and content y 80 hit the second pass,
			// with local y 30.
			for( int j = 0; j < 2; j++ ) {
				if (x > widget.posX) {
					if (y + scrollY + extY > widget.posY) {
						if (x < widget.posX + widget.width) {
							if (y + scrollY + extY < widget.posY +
									widget.height) {
								widget.pointerClicked( x - widget.posX,
										y + scrollY - widget.posY );
								// Returning here means the scroll bar is activated only when no
								// widget was clicked.
								return;
							}
						}
					}
				}
				if( widget instanceof ButtonItem ) {
					extY -= widget.height;
				} else break;
			}
		}
		if (ScrollBar.scrollable) ScrollBar.setActive( true );
	}

	public final void resetPointer( int x, int y ) {
		if (!scrollDisabled) pointerY = y;
	}
}
