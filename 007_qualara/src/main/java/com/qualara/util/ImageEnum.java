/*
 * Enum variant that also carries an ImageIcon, which stays null when the two-argument constructor
 * is used.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ImageEnum extends Enum{	
		/**
		 * The field is package-visible, so classes in com.qualara.util can read or set the icon
		 * directly.
		 */
		ImageIcon icon = null;
		
		public ImageEnum(int code, String label){
			super(code,label);
		}
		public ImageEnum(int code, String label, ImageIcon icon){
			this(code,label,icon,SwingConstants.LEFT);
		}
		
		public ImageEnum(int code, String label, ImageIcon icon,int alignment){
			super(code,label);
			this.icon = icon;
		}
		
		public ImageIcon getIcon(){
			return icon;
		}
}
