package jalratec.share.saxxml;

/**
 * Holds the name, extension, offset and length of one sprite's bytes inside a shared buffer,
 * filled attribute by attribute through setData.
 */
public class InfoImage {
	private int offset;
	private int length;
	private String name;
	private String ext;
	
	public void setOffset (String offset) {
		this.offset = Integer.parseInt(offset);
	}
	
	public void setLength (String length) {
		this.length = Integer.parseInt(length);
	}
	
	public void setName (String name) {
		this.name = name;
	}
	
	public void setExt(String ext) {
		this.ext = ext;
	}
	
	/**
	 * Attribute regx sets the offset and regy the length, both parsed as decimal ints; unknown
	 * attribute names are ignored.
	 */
	public void setData(String subName, String value) {
		if (subName.equals("regx") ) {
			this.setOffset(value);
		} else if (subName.equals("regy") ) {
			this.setLength(value);
		} else if (subName.equals("name") ) {
			this.setName(value);
		} else if (subName.equals("ext") ) {
			this.setExt(value);
		}
	}
	
	
	public int getOffset() {
		return this.offset;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getExt() {
		return this.ext;
	}
}
