/*
 * Builds one composite bitmap: a background map loaded as a classpath resource, with halved tower
 * sprites drawn on it in a grid of 22 columns. Each sprite is decoded from a slice of one byte
 * buffer that the constructor reads. The slice is located by the InfoImage entry whose name equals
 * the file name that hashmap gives for the cell code. Callers set the entries with setInfoImages
 * and the codes with setMapValue before calling getComplexImage.
 */
package jalratec.share.compleximage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jalratec.share.saxxml.InfoImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ComplexImage {
	
	Bitmap map;
	Bitmap complexImage;
	String mapPath;
	String towerPath;
	/**
	 * Scratch values set by the name lookup in setComplexImage and read right after by the
	 * byte-slice decode.
	 */
	int offset;
	int length;
	HashMap hashmap;
	byte towerByte[];
	
	public ArrayList<InfoImage> images;
	
	/**
	 * Cell codes in row-major order, 22 per row; -1, 0 and 100 mean no sprite.
	 */
	int mapValue[];

	
	private Paint mPaint = null;
	
	public ComplexImage (String mapPath, String towerPath) {
		
		this.mapPath = mapPath;
		this.towerPath = towerPath;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		// Maps each drawable cell code to the name an InfoImage entry must carry; every other code
		// reaching setComplexImage must be one of these keys.
		hashmap = new HashMap();
		
		hashmap.put(18, "du_2_0.png");
		hashmap.put(9, "du_1_0.png");
		hashmap.put(26, "du_0_0.png");
		
		hashmap.put(24, "bing_3_0.png");
		hashmap.put(16, "bing_2_0.png");
		hashmap.put(7, "bing_1_0.png");
		hashmap.put(4, "zhan_1_0.png");
		
		hashmap.put(13, "ying_2_0.png");
		
		hashmap.put(21, "liao_2_0.png");
		hashmap.put(12, "liao_1_0.png");
		
		hashmap.put(19, "li_2_0.png");
		hashmap.put(10, "li_1_0.png");
		
		hashmap.put(23, "lei_2_0.png");
		hashmap.put(22, "lei_1_0.png");
		hashmap.put(27, "lei_0_0.png");
		
		hashmap.put(15, "jian_2_0.png");
		hashmap.put(6, "jian_1_0.png");
		hashmap.put(1, "jian_0_0.png");
		
		hashmap.put(17, "huo_2_0.png");
		hashmap.put(8, "huo_1_0.png");
		hashmap.put(2, "huo_0_0.png");
		
		hashmap.put(14, "gao_2_0.png");
		hashmap.put(5, "gao_1_0.png");
		hashmap.put(25, "gao_0_00.png");
		
		towerByte = getByteFile(this.towerPath);
		
	}
	
	public void setInfoImages (ArrayList<InfoImage> infoTowers) {
		this.images = infoTowers;
	}
	
	private Bitmap setComplexImage(Bitmap src, ArrayList<InfoImage> infoTowers, int[] mapValue, String word) {
		// Returns null without drawing if src or the entry list is null or there are no cells.
		if (src == null || infoTowers == null || mapValue.length == 0)
			return null;
				// merge the pictures as layers
				
				int w = src.getWidth();    
				int h = src.getHeight();    
				// create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图   
				Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);      
				Canvas cv = new Canvas(newb);   
				// draw src into   
				cv.drawBitmap(src, 0, 0, null);// draw src onto the canvas from (0, 0)   
				
				int size = infoTowers.size();
				int figureSize = mapValue.length;
				
				//画 组 图片
				for (int i = 0; i < figureSize; i++) {
					int cell = mapValue[i];
					// Codes -1, 100 and 0 leave the cell showing only the background.
					if (cell != -1 && cell != 100 && cell != 0) {
						String towerName = hashmap.get(cell).toString();
						for (int j = 0; j < size; j++) {
							if (infoTowers.get(j).getName().equals(towerName)) {
								offset = infoTowers.get(j).getOffset();
								length = infoTowers.get(j).getLength();
								break;
							}
						}
					Bitmap figureImg = getImageFromAssetFile(offset, length);
					figureImg = zoomPic(figureImg, figureImg.getWidth() /2, figureImg.getHeight() / 2);
					// Index to grid position: i = 47 gives column 3 and row 2, drawn at (139.62,
					// 68).
					int y = i % 22;
					int x = i / 22;
						cv.drawBitmap(figureImg, 46.54f * y, 39 * x - 10, null);
					}
				}		
					mPaint.setColor(Color.RED);
					mPaint.setTextSize(28);
					// The text is drawn after the loop so it sits above every sprite;
					// getComplexImage passes an empty string.
					cv.drawText(word, 60, 100, mPaint);
					// save all layers
					cv.save(Canvas.ALL_SAVE_FLAG);
					// store
					cv.restore();// 存储 
					return newb;
				
		
	}
	
	public byte[] getByteFile(String imagePath) {
		
		// Fixed-size buffer; at most 533007 bytes are read, and bytes past the end of a shorter
		// resource stay zero.
		byte[] imgdata = new byte[533007];
		InputStream is;
		try {
			is = getClass().getResourceAsStream(imagePath);
			// a single read may return fewer bytes than requested
			int total = 0;
			int n;
			// Loops until the buffer is full or read returns -1 or 0; an exception keeps whatever
			// was read so far.
			while (total < 533007 && (n = is.read(imgdata, total, 533007 - total)) > 0) {
				total += n;
			}
			is.close();
		} catch (Exception e) {
		}

		return imgdata;
	}

	private Bitmap getImageFromAssetFile( int offset, int length) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(this.towerByte, offset,
				length);
		return bitmap;
	}
	
	public static Bitmap zoomPic(Bitmap imageBg, int newwidth, int newheight) {
		return Bitmap.createScaledBitmap(imageBg, newwidth, newheight, true);
	}
	
	/**
	 * Requires setMapValue first; the map is reloaded and a new bitmap is drawn on every call.
	 */
	public Bitmap getComplexImage() {
		complexImage = getImageFromAssetFile(this.mapPath);
		return setComplexImage(complexImage, images, mapValue, "");
	}
	
	
	private Bitmap getImageFromAssetFile(String fileName) {
		Bitmap image = null;
		try {
			InputStream is = getClass().getResourceAsStream(fileName);
			image = BitmapFactory.decodeStream(is);
			
			is.close();
		} catch (Exception e) {
		}

		return image;
	}

	public void setMapValue(int[] mapValue) {
		this.mapValue = mapValue;
	}
	
}
