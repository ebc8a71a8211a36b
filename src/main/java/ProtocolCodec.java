import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ProtocolCodec {
  public String name;
  public Image image;
  public boolean loaded;
  public long startTime, endTime;



  public ProtocolCodec(int paramInt, String paramString1, byte[] paramArrayOfbyte, long paramLong1, long paramLong2, String paramString2) {
    try {
      this.image = Image.createImage(paramArrayOfbyte, 0, paramArrayOfbyte.length);
    } catch (Exception exception) {}
    this.name = paramString1;
    this.startTime = paramLong1;
    this.endTime = paramLong2;
    this.loaded = false;
  }

  // Brings the app's canvas back to the display (the server's answer to sendName).
  public static void activate(MIDlet midlet) { Display.getDisplay(midlet).setCurrent(GameEngine.instance); }

  // Executes a server-sent UI script, one opcode at a time, until opcode 8 or an unknown opcode.
  public static void runScript(byte[] paramArrayOfbyte) {
    if (paramArrayOfbyte == null) return; 
    PacketBuffer packet1 = new PacketBuffer(0, 0);
    packet1.setBuffer(new ByteBuffer(paramArrayOfbyte));

    while (true) {
      switch (readInt(packet1)) {
        case 0: {
          int menuID = readInt(packet1);
          GameEngine.instance.closeScreen(GameEngine.instance.getScreen(menuID));
          break;
        }

        case 1: {
          boolean bool = readBoolean(packet1);
          String text = readString(packet1);
          GameEngine.instance.findEntry(text).setHasIcon(bool);
          break;
        }

        case 2:
          GameEngine.instance.closeTopScreen();
          break;

        case 3: {
          int n = readInt(packet1);
          PacketBuffer packet2 = new PacketBuffer(0, 0);
          writeInt(n, packet2);
          int n1 = readInt(packet1);

          for (int b = 0; b < n1; b++) {
            byte b1 = packet1.getBuffer().readByte();
            byte b2 = packet1.getBuffer().readByte();
            if (b1 == 0) {
              if (b2 == 0) {
                int n2 = readInt(packet1);
                writeInt(n2, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
                Widget widget = menu.findItemById(readInt(packet1));
                boolean remove = readBoolean(packet1);
                int n2 = 0;
                if (widget instanceof ButtonItem) {
                  String num = ((ButtonItem)widget).getText();
                  if (remove && num.equals("")) {
                    menu.selectItem(widget);
                    return;
                  } 
                  try {
                    n2 = Integer.parseInt(num);
                  } catch (Exception exception) {
                    menu.selectItem(widget);
                    return;
                  } 
                } else if (widget instanceof ChoiceBox) {
                  n2 = ((ChoiceBox)widget).getSelectedIndex();
                } else if (widget instanceof ImageGrid) {
                  n2 = ((ImageGrid)widget).getSelectedValue();
                } 
                writeInt(n2, packet2);
              } 
            } else if (b1 == 1) {
              if (b2 == 0) {
                String text = readString(packet1);
                writeString(text, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
                int widgetID = readInt(packet1);
                boolean remove = readBoolean(packet1);
                Widget widget = menu.findItemById(widgetID);
                if (widget instanceof ButtonItem) {
                  String text = ((ButtonItem)widget).getText();
                  if (remove && text.equals("")) {
                    menu.selectItem(widget);
                    return;
                  } 
                  writeString(text, packet2);
                } else if (widget instanceof ChoiceBox) {
                  String text = ((ChoiceBox)widget).getSelectedValue();
                  writeString(text, packet2);
                } 
              } 
            } else if (b1 == 2) {
              if (b2 == 0) {
                boolean bool = readBoolean(packet1);
                writeBoolean(bool, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                Widget widget = GameEngine.instance.getScreen(menuID).findItemById(readInt(packet1));
                if (widget instanceof DropdownItem) {
                  boolean bool = ((DropdownItem)widget).checked;
                  writeBoolean(bool, packet2);
                } 
              } 
            } 
          } 
          sendBinary(packet2.getBuffer().toByteArray());
          break;
        }

        case 4: {
          ScrollableMenu menu = new AccordionMenu();
          menu.dynamic = true;
          menu.text = readString(packet1);
          int menuID = readInt(packet1);
          menu.id = menuID;
          boolean bool = readBoolean(packet1);
          ScrollableMenu oldMenu = GameEngine.instance.getScreen(menuID);
          if (oldMenu != null) {
            GameEngine.instance.closeScreen(oldMenu);
          }
          if (menuID == -1) {
            GameEngine.instance.clearScreens();
          }
          menu.animateScroll(1);
          GameEngine.instance.addScreen(menu);
          if (bool) {
            GameEngine.instance.showLastScreen();
          }
          break;
        }

        case 5: {
          int menuID = readInt(packet1);
          ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
          byte type = packet1.getBuffer().readByte();
          switch (type) {
            case 0: {
              ListItem newItem = readItem(packet1);
              if (GameEngine.hasOptionsMenu(menuID)) {
                Vector listItems = new Vector();
                listItems.addElement(new ListItem(Resources.backLabel(), new BackAction()));
                listItems.addElement(newItem);
                Tag tag = new Tag(listItems);
                menu.leftSoftKey = new ListItem("Menu", new OpenMenuAction(tag));
              } else {
                menu.leftSoftKey = newItem;
              }
              break;
            }
            case 1:
              menu.rightSoftKey = readItem(packet1);
              break;
            case 2:
              menu.middleSoftKey = readItem(packet1);
              break;
            default:
              break;
          }
          break;
        }

        case 6: {
          int menuID = readInt(packet1);
          AccordionMenu accordion = (AccordionMenu)GameEngine.instance.getScreen(menuID);
          byte kind = packet1.getBuffer().readByte();
          Widget widget = null;
          switch (kind) {
            case 0:
              widget = WidgetFactory.addTextButton(accordion, readString(packet1), readInt(packet1), readInt(packet1));
              break;
            case 1: {
              String text = readString(packet1);
              int n2 = readInt(packet1);
              if (text.equals("")) {
                TextLabel field = WidgetFactory.addSpacer(accordion, n2);
                field.color = colorOrWhite(readInt(packet1));
                field.fontKey = new Integer(field.color);
                field.focusable = !text.trim().equals("");
                widget = field;
                break;
              }
              TextLabel[] fields = WidgetFactory.addWrappedLines(text, accordion, n2, colorOrWhite(readInt(packet1)), true, true);
              widget = fields[0];
              break;
            }
            case 4: {
              String text = readString(packet1);
              int n2 = readInt(packet1);
              int color = colorOrWhite(readInt(packet1));
              byte[] data = readBytes(packet1);
              MultiLineText link = WidgetFactory.addEditorField(accordion, text, n2, new SendBytesCommand(data), accordion.menuX, accordion.contentY, accordion.menuWidth);
              link.fontKey = new Integer(color);
              widget = link;
              break;
            }
            case 5: {
              String text = readString(packet1);
              readInt(packet1);
              TextLabel[] fields = WidgetFactory.addWrappedText(accordion, text);
              widget = fields[0];
              break;
            }
            case 6: {
              int n2 = readInt(packet1);
              byte[] data = readBytes(packet1);
              try {
                widget = WidgetFactory.addEncodedImage(accordion, data, n2);
              } catch (Exception exception) {}
              break;
            }
            case 7: {
              String text = readString(packet1);
              int n2 = readInt(packet1);
              int count = readInt(packet1);
              String[] options = new String[count];
              for (int b = 0; b < count; b++) {
                options[b] = readString(packet1);
              }
              byte[] data = readBytes(packet1);
              ChoiceBox choice = WidgetFactory.addSelectedChoice(accordion, text, options, n2);
              choice.setChangeListener(new SendBytesCommand(data));
              widget = choice;
              break;
            }
            case 8: {
              int n2 = readInt(packet1);
              byte count = packet1.getBuffer().readByte();
              int[] icons = new int[count];
              for (int b = 0; b < count; b++) {
                icons[b] = readInt(packet1);
              }
              int n3 = readInt(packet1);
              int n4 = readInt(packet1);
              boolean bool = readBoolean(packet1);
              try {
                (widget = WidgetFactory.addRawImage(accordion, icons, n3, n4, n2)).focusable = bool;
              } catch (Exception exception) {}
              break;
            }
            case 10: {
              int count = readInt(packet1);
              int n3 = readInt(packet1);
              int n4 = readInt(packet1);
              int[] intArray = new int[count];
              int[] intArray2 = new int[count];
              String[] labels = new String[count];
              for (int b = 0; b < count; b++) {
                labels[b] = readString(packet1);
                intArray[b] = readInt(packet1);
                intArray2[b] = readInt(packet1);
              }
              boolean bool = readBoolean(packet1);
              ImageGrid grid = new ImageGrid(0, ScrollableMenu.headerHeight + 7, ScrollableMenu.screenWidth - 3, ScrollableMenu.screenHeight - 3 - GameEngine.softKeyHeight, count, labels, intArray, intArray2, n3, n4,
                  false, 1);
              accordion.addItem(widget = grid);
              accordion.selectItem(grid);
              grid.rightKey = new ListItem(Resources.getSelectLabel(), new GridSelectAction(bool, grid, packet1));
              break;
            }
            case 12: {
              int n2 = readInt(packet1);
              byte[] data = readBytes(packet1);
              IconPanel picture = null;
              try {
                picture = WidgetFactory.addEncodedImage(accordion, data, n2);
                byte[] script = readBytes(packet1);
                picture.listener = new SendBytesCommand(script);
              } catch (Exception exception) {}
              widget = picture;
              break;
            }
            case 13: {
              String text = readString(packet1);
              readInt(packet1);
              widget = WidgetFactory.addDropdown(accordion, text, null);
              break;
            }
            case 41: {
              int n2 = readInt(packet1);
              int n3 = readInt(packet1);
              int n4 = readInt(packet1);
              ((ChoiceBox)(widget = GameEngine.instance.getScreen(n2).findItemById(n3))).setSelectedIndex(n4);
              break;
            }
            default:
              break;
          }
          widget.id = readInt(packet1);
          if (widget.id > 1000 && widget instanceof ButtonItem) {
            ((ButtonItem)widget).extended = true;
          }
          break;
        }

        case 7: {
          ScrollableMenu menu = GameEngine.instance.getScreen(readInt(packet1));
          menu.selectItem(menu.findItemById(readInt(packet1)));
          if (menu.equals(GameEngine.instance.getCurrentScreen())) {
            menu.layoutItems();
          }
          break;
        }

        case 8:
          return;

        case 11: {
          byte type = packet1.getBuffer().readByte();
          Vector listItems = new Vector();
          int count = readInt(packet1);
          for (int b = 0; b < count; b++) {
            String text = readString(packet1);
            byte[] data = readBytes(packet1);
            listItems.addElement(new ListItem(text, new SendBytesCommand(data)));
          }
          Tag tag = new Tag(listItems);
          GameEngine.instance.showMenu(tag, type);
          break;
        }

        case 12: {
          AccordionMenu menu = (AccordionMenu)GameEngine.instance.getScreen(readInt(packet1));
          int count = readInt(packet1);
          String[] strArray = new String[count];

          for (int b = 0; b < count; b++) {
            strArray[b] = readString(packet1);
          }
          menu.setOptions(strArray);
          break;
        }

        case 13: {
          int menuID = readInt(packet1);
          ((AccordionMenu)GameEngine.instance.getScreen(menuID)).selectOption(readInt(packet1));
          break;
        }

        case 14: {
          byte type = packet1.getBuffer().readByte();
          String text = "";

          if (type == 0) {
            text = readString(packet1);
          } else {
            int menuID = readInt(packet1);
            ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
            int widgetID = readInt(packet1);
            boolean remove = readBoolean(packet1);
            Widget widget = menu.findItemById(widgetID);
            if (widget instanceof ButtonItem) {
              text = ((ButtonItem)widget).getText();
              if (remove && text.equals("")) {
                menu.selectItem(widget);
                return;
              } 
            } 
          } 

          String number = readString(packet1);
          GameEngine.instance.showConfirm(new StringBuffer("Gửi tin nhắn: ").append(text).append(Xuka.messageSuffix).append(" => ").append(number.substring(6)).toString(), new SendSmsAction(text, number));
          break;
        }

        case 15:
          try {
            Xuka.instance.platformRequest(readString(packet1));
          } catch (ConnectionNotFoundException connectionNotFoundException) {}
          break;

        case 16: {
          ScrollableMenu menu = GameEngine.instance.getScreen(readInt(packet1));
          Widget widget = menu.findItemById(readInt(packet1));
          widget.posX = readInt(packet1);
          break;
        }

        case 17: {
          ScrollableMenu menu = GameEngine.instance.getScreen(readInt(packet1));
          Widget widget = menu.findItemById(readInt(packet1));
          Widget anchor = menu.findItemById(readInt(packet1));
          widget.posX = anchor.posX + anchor.width + 10;
          break;
        }

        case 18: {
          AccordionMenu menu = (AccordionMenu)GameEngine.instance.getScreen(readInt(packet1));
          Widget widget = menu.findItemById(readInt(packet1));
          widget.posY = readInt(packet1);
          menu.contentY = widget.posY + widget.height + 2;
          break;
        }

        case 19: {
          AccordionMenu menu = (AccordionMenu)GameEngine.instance.getScreen(readInt(packet1));
          Widget widget = menu.findItemById(readInt(packet1));
          Widget anchor = menu.findItemById(readInt(packet1));
          widget.posY = anchor.posY + anchor.height + 2;
          menu.contentY = widget.posY + widget.height + 2;
          break;
        }

        case 20: {
          AccordionMenu menu = (AccordionMenu)GameEngine.instance.getScreen(readInt(packet1));
          Widget widget = menu.findItemById(readInt(packet1));
          widget.posY = menu.findItemById(readInt(packet1)).posY;
          menu.contentY = widget.posY + widget.height + 2;
          break;
        }

        case 21: {
          String text = readString(packet1);
          PacketBuffer packet3 = new PacketBuffer(0, 0);
          writeInt(0, packet3);
          writeString(text, packet3);
          sendBinary(packet3.getBuffer().toByteArray());
          break;
        }

        case 22:
          GameEngine.instance.closeScreen(GameEngine.instance.findScreen(readString(packet1)));
          break;

        case 23:
          GameEngine.instance.closeTopScreen();
          break;

        case 24: {
          int menuID = readInt(packet1);
          int widgetID = readInt(packet1);
          String text = readString(packet1);

          try {
            ((ButtonItem)GameEngine.instance.getScreen(menuID).findItemById(widgetID)).setText(text);
          } catch (Exception exception) {}
          break;
        }

        case 25: {
          String text = readString(packet1);
          GameEngine.instance.ticker.showNotice(text);
          break;
        }

        case 26: {
          String text = readString(packet1);

          ScrollableMenu screen = GameEngine.getInstance().findScreen(text);
          GameEngine.getInstance().openScreen(screen.text);
          break;
        }

        case 28:
          if (GameEngine.instance.popups.size() > 0 && ((MessageBox)GameEngine.instance.popups.elementAt(0)).autoClose) {
            GameEngine.instance.closeTopScreen();
          }
          GameEngine.instance.showAlert(readString(packet1));
          break;

        case 29: {
          String title = readString(packet1);
          String text1 = readString(packet1);
          byte[] data1 = readBytes(packet1);
          String text2 = readString(packet1);
          byte[] data2 = readBytes(packet1);
          String text3 = readString(packet1);
          byte[] data3 = readBytes(packet1);
          ListItem item1 = new ListItem(text1, new SendBytesCommand(data1));
          ListItem item2 = new ListItem(text2, new SendBytesCommand(data2));
          ListItem item3 = new ListItem(text3, new SendBytesCommand(data3));
          if (GameEngine.instance.popups.size() > 0 && ((MessageBox)GameEngine.instance.popups.elementAt(0)).autoClose) {
            GameEngine.instance.closeTopScreen();
          }
          GameEngine.instance.showChoiceDialog(title, item1, item2, item3);
          break;
        }

        case 35: {
          int n = readInt(packet1);
          int n0 = readInt(packet1);
          PacketBuffer packet2 = new PacketBuffer(n, n0);
          int n1 = readInt(packet1);

          for (int b = 0; b < n1; b++) {
            byte b1 = packet1.getBuffer().readByte();
            byte b2 = packet1.getBuffer().readByte();
            if (b1 == 0) {
              if (b2 == 0) {
                int n2 = readInt(packet1);
                writeInt(n2, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
                Widget widget = menu.findItemById(readInt(packet1));
                boolean remove = readBoolean(packet1);
                int n2 = 0;
                if (widget instanceof ButtonItem) {
                  String num = ((ButtonItem)widget).getText();
                  if (remove && num.equals("")) {
                    menu.selectItem(widget);
                    return;
                  } 
                  try {
                    n2 = Integer.parseInt(num);
                  } catch (Exception exception) {
                    menu.selectItem(widget);
                    return;
                  } 
                } else if (widget instanceof ChoiceBox) {
                  n2 = ((ChoiceBox)widget).getSelectedIndex();
                } else if (widget instanceof ImageGrid) {
                  n2 = ((ImageGrid)widget).getSelectedValue();
                } 
                writeInt(n2, packet2);
              } 
            } else if (b1 == 1) {
              if (b2 == 0) {
                String text = readString(packet1);
                writeString(text, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                ScrollableMenu menu = GameEngine.instance.getScreen(menuID);
                int widgetID = readInt(packet1);
                boolean remove = readBoolean(packet1);
                Widget widget = menu.findItemById(widgetID);
                if (widget instanceof ButtonItem) {
                  String text = ((ButtonItem)widget).getText();
                  if (remove && text.equals("")) {
                    menu.selectItem(widget);
                    return;
                  } 
                  writeString(text, packet2);
                } else if (widget instanceof ChoiceBox) {
                  String text = ((ChoiceBox)widget).getSelectedValue();
                  writeString(text, packet2);
                } 
              } 
            } else if (b1 == 2) {
              if (b2 == 0) {
                boolean bool = readBoolean(packet1);
                writeBoolean(bool, packet2);
              } else if (b2 == 1) {
                int menuID = readInt(packet1);
                Widget widget = GameEngine.instance.getScreen(menuID).findItemById(readInt(packet1));
                if (widget instanceof DropdownItem) {
                  boolean bool = ((DropdownItem)widget).checked;
                  writeBoolean(bool, packet2);
                } 
              } 
            } 
          } 
          PacketSender.send(packet2);
          break;
        }

        case 39:
          runScript(readBytes(packet1));
          break;

        case 40: {
          String text = readString(packet1);
          byte type = packet1.getBuffer().readByte();
          GameEngine.instance.ticker.showMessage(text, type);
          break;
        }

        default:
          return;
      } 
    } 
  }

  private static ListItem readItem(PacketBuffer paramPacket) {
    byte[] arrayOfByte = readBytes(paramPacket);
    return new ListItem(readString(paramPacket), new SendBytesCommand(arrayOfByte));
  }

  public static void sendName(String paramString) {
    PacketBuffer packet = new PacketBuffer(6000000, 48);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendPing() {
    PacketBuffer packet = new PacketBuffer(5000009, 39);
    PacketSender.send(packet);
  }

  public static void sendMessage(String paramString) {
    PacketBuffer packet;
    int n = GameEngine.altServer ? 5000011 : 3402;
    packet = new PacketBuffer(n, 39);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendCommand(String paramString) {
    PacketBuffer packet = new PacketBuffer(5023, 2);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendCode(int paramInt) {
    int n = paramInt == 5000008 ? 8 : 2;
    PacketBuffer packet = new PacketBuffer(paramInt, n);
    if (paramInt == 5000008) {
      writeString("", packet);
    } else if (paramInt == 321) {
      writeString(FriendsScreen.defaultName, packet);
    } 
    PacketSender.send(packet);
  }

  public static void sendTimed(int paramInt, String paramString, long paramLong) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt == 3) packet = new PacketBuffer(4514, 45); 
    writeString(paramString, packet);
    writeLong(paramLong, packet);
    PacketSender.send(packet);
  }

  public static void sendTwoStrings(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(3403, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendSingle(String paramString) {
    PacketBuffer packet = new PacketBuffer(3404, 39);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendStringPair(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(3405, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendPairByKey(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(3406, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendDualText(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(3407, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendBytesPayload(String paramString1, String paramString2, int paramInt, byte[] paramArrayOfbyte) {
    PacketBuffer packet = new PacketBuffer(3408, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeInt(paramInt, packet);
    int n = paramArrayOfbyte.length;
    writeInt(n, packet);

    for (int b = 0; b < n; b++) {
      byte b1 = paramArrayOfbyte[b];
      packet.getBuffer().ensureCapacity(1);
      packet.getBuffer().writeByte(b1);
    } 
    PacketSender.send(packet);
  }

  public static void sendThreeStrings(String paramString1, String paramString2, String paramString3) {
    PacketBuffer packet = new PacketBuffer(3412, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeString(paramString3, packet);
    PacketSender.send(packet);
  }

  public static void sendFlagged(int paramInt, String paramString1, String paramString2, boolean paramBoolean) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt == 1) packet = new PacketBuffer(3409, 39); 
    if (paramInt == 3) packet = new PacketBuffer(4512, 45); 
    writeString(paramString1, packet);
    if (paramInt == 1) writeString(paramString2, packet); 
    writeBoolean(paramBoolean, packet);
    PacketSender.send(packet);
  }

  public static void sendTriple(int paramInt, String paramString1, String paramString2, String paramString3) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt == 1) packet = new PacketBuffer(3411, 39); 
    if (paramInt == 3) packet = new PacketBuffer(4515, 45); 
    writeString(paramString1, packet);
    if (paramInt == 1 || paramInt == 42) writeString(paramString2, packet); 
    writeString(paramString3, packet);
    PacketSender.send(packet);
  }

  public static void sendTagged(int paramInt, String paramString) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt == 1) packet = new PacketBuffer(314, 39); 
    if (paramInt == 3) packet = new PacketBuffer(4504, 45); 
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendIdText(int paramInt1, int paramInt2, String paramString) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt1 == 1) { packet = new PacketBuffer(302, 39); writeInt(0, packet); }
    if (paramInt1 == 3) packet = new PacketBuffer(4502, 45);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendLongEvent(int paramInt, String paramString1, String paramString2, long paramLong) {
    PacketBuffer packet = new PacketBuffer();
    if (paramInt == 1) packet = new PacketBuffer(3410, 39);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeLong(paramLong, packet);
    PacketSender.send(packet);
  }

  public static void sendAll() {
    PacketBuffer packet = new PacketBuffer(324, 13);
    writeString(Xuka.clientVersion, packet);
    writeString(Xuka.platformName, packet);
    PacketSender.send(packet);
    packet = new PacketBuffer(5030, 2);
    writeInt(1, packet);
    PacketSender.send(packet);
  }

  public static void sendStringInt(String paramString1, String paramString2, int paramInt) {
    int n = (paramInt == 2) ? 7 : 2;
    PacketBuffer packet = new PacketBuffer(27, n);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendKeyedInt(String paramString1, String paramString2, int paramInt) {
    PacketBuffer packet = new PacketBuffer(1009, 1002);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendBoolText(boolean paramBoolean, String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(1010, 1001);
    writeBoolean(paramBoolean, packet);
    writeString(paramString2, packet);
    writeString(paramString1, packet);
    PacketSender.send(packet);
  }

  public static void sendNotice(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(5000010, 13);
    writeString(TextCodec.encode(paramString1), packet);
    writeString(TextCodec.encode(paramString2), packet);
    writeString(Xuka.clientVersion, packet);
    writeString(Xuka.platformName, packet);
    PacketSender.send(packet);
  }

  public static void sendIntPair(int paramInt1, int paramInt2) {
    int n = (paramInt2 == 1) ? 15 : 5000016;
    int n1 = (paramInt2 == 1) ? 2 : 20;
    PacketBuffer packet = new PacketBuffer(n, n1);
    writeInt(paramInt1, packet);
    PacketSender.send(packet);
  }

  public static void sendTextMode(String paramString, int paramInt) {
    int n = (paramInt == 1) ? 2 : 20;
    PacketBuffer packet = new PacketBuffer(8, n);
    if (paramInt == 2) {
      Settings.lastValue = paramString;
      Xuka.saveSetting(Settings.storeKey, paramString, true);
    } 
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendPlaceRequest(String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3) {
    PacketBuffer packet;
    if (paramInt2 == 1) {
      PacketBuffer packet3 = new PacketBuffer(1016, 13);
      if (Resources.platformId == 1) {
        writeInt(2, packet3);
      } else {
        writeInt(Resources.platformId, packet3);
      } 
      PacketSender.send(packet3);
      packet = new PacketBuffer(5000007, 13);
    } else {
      packet = new PacketBuffer(61, 20);
    } 
    writeString(TextCodec.encode(paramString1), packet);
    writeString(TextCodec.encode(paramString2), packet);
    writeInt(paramInt1, packet);
    writeString("", packet);
    writeInt(paramInt3, packet);
    PacketSender.send(packet);
  }

  public static void sendStringsMode(String paramString1, String paramString2, String paramString3, int paramInt) {
    PacketBuffer packet;
    if (paramInt == 1) { packet = new PacketBuffer(3, 2); }
    else { packet = new PacketBuffer(3, 20); }
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeString(paramString3, packet);
    PacketSender.send(packet);
  }

  public static void sendAlert(String paramString) {
    PacketBuffer packet = new PacketBuffer(13, 2);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendPurchase(String paramString) {
    PacketBuffer packet = new PacketBuffer(1020, 1002);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendReset(String paramString) {
    PacketBuffer packet = new PacketBuffer(1000, 1000);
    writeString(paramString, packet);
    writeBoolean(false, packet);
    writeString("", packet);
    PacketSender.send(packet);
  }

  public static void sendArray(String paramString, String[] paramArrayOfString) {
    PacketBuffer packet = new PacketBuffer(1002, 1000);
    writeString(paramString, packet);
    writeInt(paramArrayOfString.length, packet);

    for (int b = 0; b < paramArrayOfString.length; b++) {
      writeString(paramArrayOfString[b], packet);
    } 
    PacketSender.send(packet);
  }

  public static void sendDelete(String paramString) {
    PacketBuffer packet = new PacketBuffer(1008, 1000);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendFourFields(String paramString1, boolean paramBoolean, String paramString2, String paramString3) {
    PacketBuffer packet = new PacketBuffer(1003, 1000);
    writeString(paramString1, packet);
    writeBoolean(paramBoolean, packet);
    writeString(paramString2, packet);
    writeString(paramString3, packet);
    PacketSender.send(packet);
  }

  public static void sendRemark(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(1005, 1000);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendHide(String paramString) {
    PacketBuffer packet = new PacketBuffer(37, 10);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendTextCount(String paramString, int paramInt) {
    PacketBuffer packet = new PacketBuffer(28, 20);
    writeString(paramString, packet);
    PacketSender.send(packet);
  }

  public static void sendSwap(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(1021, 1002);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendRename(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(1022, 1002);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendCurrent() {
    if (CommandDispatcher.pendingText != null) {
      PacketBuffer packet = new PacketBuffer(50, 2);
      writeString(CommandDispatcher.pendingText, packet);
      PacketSender.send(packet);
    } 
  }

  public static void sendThreeText(String paramString1, String paramString2, String paramString3) {
    PacketBuffer packet = new PacketBuffer(51, 2);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeString(paramString3, packet);
    PacketSender.send(packet);
  }

  public static void sendMove(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(62, 2);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendClose() {
    PacketBuffer packet = new PacketBuffer(63, 2);
    PacketSender.send(packet);
  }

  public static void sendRelabel(String paramString1, String paramString2) {
    PacketBuffer packet = new PacketBuffer(79, 2);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendIndexedText(String paramString1, String paramString2, int paramInt) {
    PacketBuffer packet = new PacketBuffer(78, 20);
    writeString(paramString1, packet);
    writeString(paramString2, packet);
    writeInt(paramInt, packet);
    PacketSender.send(packet);
  }

  public static void sendMixed(int paramInt1, String paramString1, int paramInt2, String paramString2) {
    PacketBuffer packet = new PacketBuffer(88, 21);
    writeInt(0, packet);
    writeString(paramString1, packet);
    writeInt(paramInt2, packet);
    writeString(paramString2, packet);
    PacketSender.send(packet);
  }

  public static void sendBinary(byte[] paramArrayOfbyte) {
    PacketBuffer packet = new PacketBuffer(115, 2);
    int n = paramArrayOfbyte.length;
    packet.getBuffer().ensureCapacity(n + 4);
    writeLength(n, packet);
    packet.getBuffer().write(paramArrayOfbyte, 0, n);
    PacketSender.send(packet);
  }

  public static void sendSmallCode(int paramInt) {
    PacketBuffer packet = new PacketBuffer(119, 2);
    writeInt(paramInt, packet);
    PacketSender.send(packet);
  }

  // A color value of 0 falls back to white.
  public static int colorOrWhite(int paramInt) { return (paramInt == 0) ? 16777215 : paramInt; }

  public static short readShort(PacketBuffer paramPacket) {
    short s = 0;
    for (byte b = 0; b < 2; b++) {
      s = (short)(s << 8);
      s = (short)(s | paramPacket.getBuffer().readByte() & 0xFF);
    } 
    return s;
  }

  public static byte[] readBytes(PacketBuffer paramPacket) {
    int n = readInt(paramPacket);
    return paramPacket.getBuffer().readBytes(n);
  }

  public static long readLong(PacketBuffer paramPacket) {
    long l = 0L;
    for (byte b = 0; b < 8; b++) {
      l <<= 8L;
      l |= (paramPacket.getBuffer().readByte()) & 0xFFL;
    } 
    return l;
  }

  public static int readInt(PacketBuffer paramPacket) {
    int n = 0;
    for (byte b = 0; b < 4; b++) {
      n <<= 8;
      n |= paramPacket.getBuffer().readByte() & 0xFF;
    } 
    return n;
  }

  public static PacketRecord readRect(PacketBuffer paramPacket) {
    int n = readInt(paramPacket);
    int n1 = readInt(paramPacket);
    int n2 = readInt(paramPacket);
    int n3 = readInt(paramPacket);
    int n4 = readInt(paramPacket);
    int n5 = readInt(paramPacket);
    int n6 = readInt(paramPacket);
    return new PacketRecord(n, n1, n2, n3, n4, n5, n6);
  }

  public static boolean readBoolean(PacketBuffer paramPacket) {
    return paramPacket.getBuffer().readByte() == 1;
  }

  public static char readChar(PacketBuffer paramPacket) {
    return (char)readShort(paramPacket);
  }

  public static String readString(PacketBuffer paramPacket) {
    int n = readInt(paramPacket);
    StringBuffer stringBuffer = new StringBuffer(n);
    for (int b = 0; b < n; b++) {
      stringBuffer.append(readChar(paramPacket));
    } 
    return stringBuffer.toString();
  }

  private static void writeLength(int paramInt, PacketBuffer paramPacket) {
    for (int i = 3; i >= 0; i--) {
      paramPacket.getBuffer().writeByte((byte)(paramInt >> (i << 3)));
    } 
  }

  public static void writeBoolean(boolean paramBoolean, PacketBuffer paramPacket) {
    paramPacket.getBuffer().ensureCapacity(1);
    if (paramBoolean) {
      paramPacket.getBuffer().writeByte((byte)1);
    } else {
      paramPacket.getBuffer().writeByte((byte)0);
    } 
  }

  public static void writeInt(int paramInt, PacketBuffer paramPacket) {
    paramPacket.getBuffer().ensureCapacity(4);
    for (int i = 3; i >= 0; i--) {
      paramPacket.getBuffer().writeByte((byte)(paramInt >> (i << 3)));
    } 
  }

  public static void writeLong(long paramLong, PacketBuffer paramPacket) {
    paramPacket.getBuffer().ensureCapacity(8);
    for (int i = 7; i >= 0; i--) {
      paramPacket.getBuffer().writeByte((byte)(paramLong >> (i << 3)));
    } 
  }

  public static void writeString(String paramString, PacketBuffer paramPacket) {
    paramPacket.getBuffer().ensureCapacity(4 + (2 * paramString.length()));
    int n = paramString.length();
    writeLength(n, paramPacket);
    for (int b = 0; b < n; b++) {
      short s = (short)paramString.charAt(b);
      for (int i = 1; i >= 0; i--) {
        paramPacket.getBuffer().writeByte((byte)(s >> (i << 3)));
      } 
    } 
  }
}
