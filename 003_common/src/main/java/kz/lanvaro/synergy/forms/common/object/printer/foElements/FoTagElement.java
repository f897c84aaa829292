/*
 * A formatting element typed as a block or an inline. Its setters return the element, so calls can
 * chain, and asFoBlock renders it as a String[][]. There are count getters for italic, underline
 * and strike, but none for bold.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

public interface FoTagElement {
	public static enum Type {
		FoBlock,
		FoInline
	}
	
	public Type getType();
        
        public FoTagElement setBold(boolean value);
        
        public FoTagElement setItalic(boolean value);
        public int getItalicCount();
        
        public FoTagElement setUnderline(boolean value);
        public int getUnderlineCount();
        
        public FoTagElement setStrike(boolean value);
        public int getStrikeCount();
        
        public FoTagElement setFont(String font);
        public FoTagElement setFontColor(String fontColor);
        public FoTagElement setBackColor(String backColor);
        public FoTagElement setFontSize(String fontSize);
        
        public String[][] asFoBlock();        
}
