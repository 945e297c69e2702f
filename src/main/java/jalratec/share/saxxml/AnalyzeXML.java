/*
 * SAX handler that turns each frame element into an InfoImage, filling its fields from the
 * element's attributes through setData and collecting the entries in document order for getImages.
 */
package jalratec.share.saxxml;

import java.util.ArrayList;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnalyzeXML extends DefaultHandler {

	private InfoImage image;
	private Vector<String> tagName;
	private Vector<String> tagValue;
	private int step;
	private ArrayList<InfoImage> images = new ArrayList<InfoImage>();
	
	
	
	@Override
	public void startDocument() throws SAXException {
		tagName = new Vector<String>();
		tagValue = new Vector<String>();
		step = 0;
		
	}
	@Override
	public void endDocument() throws SAXException {
		for (int i = 0; i < tagName.size(); i++) {
			if (tagName.get(i).equals(""))
			tagName.get(i);
		}
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// A new InfoImage is built for every element, but only frame elements are kept; attribute
		// names that setData does not know are ignored.
		image = new InfoImage();
		tagName.add(localName);
		for (int i = 0; i < attributes.getLength(); i++) {
			
			image.setData(attributes.getLocalName(i), attributes.getValue(i));
			
		}
		
		if(localName.equals("frame")) {
			images.add(image);
		}
		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		step++;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is recorded only while tagValue is exactly one entry behind tagName, so at most one
		// chunk is kept per opened tag.
		if (tagName.size() - 1 == tagValue.size()) {
			tagValue.add(new String(ch, start, length));
		}
	}
	
	public ArrayList<InfoImage> getImages() {
		return images;
	}
}
