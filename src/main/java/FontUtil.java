/*
 * Measures and draws text with one font fetched in the static initializer, and caches the
 * /Logo.png image. loadLogo and releaseLogo share that reference: releasing drops it and requests
 * garbage collection, and the next load reads the resource again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontUtil {

    private static Image logo;
    public static int defaultSize = 30;
    private static int spaceWidth = 4;
    private static int lastCharIndex = 0;
    private static String digits = "0123456789";
    private static byte[] digitWidths =
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
    private static Font font;

    static{
        // Face 0, style 0 and size 8 are the library's system face, plain style and small size.
        font = Font.getFont(0, 0, 8);

        String s = " 1234567890_-+=\\~`!@#$%^&*()|qwertyuiop[]{}"+
	        	"asdfghjkl;':\"zxcvbnm,./<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        font.stringWidth(s);
    }

    public static int stringWidth(String str){
        return font.stringWidth(str);
    }

    public static int fontHeight(){
        return font.getHeight();
    }

    public static void releaseLogo() {
        logo = null;
        System.gc();
    }

    public static Image loadLogo() {
        if ( logo == null ) {
            try {
                logo = Image.createImage( "/Logo.png" );
            } catch ( IOException ex ) {}
        }
        return logo;
    }

    /**
     * Stops at the first newline; with this table each digit adds 8 - 2 = 6 pixels and any other
     * character 4, so "12 3" gives 22.
     */
    public static int measureDigits( String str, int maxChars ) {
        int count = str.length(), x = 0, limit = 0;
        boolean first = false;

        limit = limit + count;
        if ( limit > str.length() ) limit = str.length();

        for ( int i = 0; i < limit; i++ ) {
            char c = str.charAt( i );
            if ( c == '\n' ) break;

            lastCharIndex = digits.indexOf( c );
            if ( lastCharIndex != -1 ) {
                x += digitWidths[lastCharIndex] - ( first ? 1 : 2 );
            } else {
                x += spaceWidth;
            }
        }

        return x;
    }

    public static void drawText(
                Graphics g,
                String s,
                int x,
                int y,
                int alignment ) {
        g.setFont( font );

        int anchor = 0;
        // Other alignment values keep anchor 0, which the library treats as top-left.
        if ( alignment == 0 ) anchor = Graphics.TOP | Graphics.LEFT;
        else if ( alignment == 1 ) anchor = Graphics.TOP | Graphics.HCENTER;
        else if ( alignment == 2 ) anchor = Graphics.TOP | Graphics.RIGHT;

        g.drawString( s, x, y, anchor );
    }

}
