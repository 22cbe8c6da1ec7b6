/*
 * Collects settings for one text-entry dialog through package-private setters, then show() builds
 * an Android AlertDialog from them on the UI thread of the shared dmw activity. Each added button
 * pairs a label with a native handler id. When a button is tapped, the current text goes to
 * dmw.nativeExecuteFunctionByHandlerWithString under that button's id. The runnable reads the
 * fields only when it runs, so setters called after show() can still change a dialog that has not
 * been built yet.
 */
package com.lorverel.dmw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import java.util.Vector;

public class PCInputBox {
	
	/**
	 * show() reads the style this way: PASSWORD and MULTI_LINE_TEXT set their own input type and
	 * ignore the keyboard type, and any other value, including unknown ones, is treated as
	 * single-line text.
	 */
	public static final int STYLE_SINGLE_LINE_TEXT = 1;
	public static final int STYLE_PASSWORD = 2;
	public static final int STYLE_MULTI_LINE_TEXT = 3;
	
	/**
	 * Keyboard types take effect only under single-line style; KEYBOARD_NORMAL and unknown values
	 * leave the EditText's default input type.
	 */
	public static final int KEYBOARD_NORMAL = 1;
	public static final int KEYBOARD_EMAIL = 2;
	public static final int KEYBOARD_URL = 3;
	public static final int KEYBOARD_NUMBER = 4;
	
	/**
	 * Alignment maps to horizontal gravity; any value other than RIGHT or CENTER falls back to
	 * left.
	 */
	public static final int ALIGNMENT_LEFT = 1;
	public static final int ALIGNMENT_RIGHT = 2;
	public static final int ALIGNMENT_CENTER = 3;
	
	private int m_style = PCInputBox.STYLE_SINGLE_LINE_TEXT;
	private int m_keyboard_type = PCInputBox.KEYBOARD_NORMAL;
	/**
	 * Zero or a negative size leaves the EditText's default text size.
	 */
	private int m_font_size = 0;
	private int m_text_alignment = PCInputBox.ALIGNMENT_LEFT;
	
	private String m_title;
	private String m_message;
	private String m_text;
	private String m_placeholder;
	/**
	 * Parallel lists filled by addButton: index i holds a label and its native handler id, and
	 * show() uses only the first three pairs.
	 */
	private Vector<String> m_labels = new Vector<String>();
	private Vector<Integer> m_handlers = new Vector<Integer>();
	
	void setTitle(String title)
	{
		// copyValueOf over toCharArray means a null argument throws NullPointerException here
		// rather than later in show(); the other string setters behave the same way.
		m_title = String.copyValueOf(title.toCharArray());
	}
	void setMessage(String message)
	{
		m_message = String.copyValueOf(message.toCharArray());
	}
	/**
	 * Buttons map by order: the first becomes the positive button, the second neutral and the
	 * third negative; a fourth or later pair is stored but never shown. A handler of 0 or below
	 * makes the button only close the dialog.
	 */
	void addButton(String label, int handler)
	{
		m_labels.add(String.copyValueOf(label.toCharArray()));
		m_handlers.add(handler);
	}
	void setStyle(int style)
	{
		m_style = style;
	}
	void setKeyboardType(int type)
	{
		m_keyboard_type = type;
	}
	void setTextAlignment(int align)
	{
		m_text_alignment = align;
	}
	void setFontSize(int size)
	{
		m_font_size = size;
	}
	void setPlaceHolder(String s)
	{
		m_placeholder = String.copyValueOf(s.toCharArray());
	}
	void setText(String s)
	{
		m_text = String.copyValueOf(s.toCharArray());
	}
	
	void show()
	{
		// The dialog and its EditText are created inside this runnable, so View creation happens
		// on the UI thread while show() returns at once.
		dmw.getSharedAres().runOnUiThread(new Runnable() {
	        public void run() { 
	            AlertDialog.Builder alert = new AlertDialog.Builder(dmw.getSharedAres());

	            alert.setTitle(m_title);
	            alert.setMessage(m_message);
	            
	            // set up the input box
	            final EditText input = new EditText(dmw.getSharedAres());
	            input.setText(m_text);
	            input.setHint(m_placeholder);
	            
	            if(m_text_alignment == PCInputBox.ALIGNMENT_RIGHT)
	            {
	            	input.setGravity(Gravity.RIGHT);
	            }else if(m_text_alignment == PCInputBox.ALIGNMENT_CENTER)
	            {
	            	input.setGravity(Gravity.CENTER_HORIZONTAL);
	            }else {
	            	input.setGravity(Gravity.LEFT);
	            }
	   
	            if(m_style == PCInputBox.STYLE_PASSWORD)
	            {
	            	input.setSingleLine(true);
	            	input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); 
	            }else if(m_style == PCInputBox.STYLE_MULTI_LINE_TEXT)
	            {	
	            	input.setSingleLine(false);
	            	input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	            	
	            }else
	            {
	            	input.setSingleLine(true);
	            	// The keyboard type applies to plain single-line text; KEYBOARD_NORMAL keeps the
	            	// default.
	            	if(m_keyboard_type == PCInputBox.KEYBOARD_EMAIL)
	            	{
	            		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	            	}else if(m_keyboard_type == PCInputBox.KEYBOARD_URL)
	            	{
	            		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
	            	}else if(m_keyboard_type == PCInputBox.KEYBOARD_NUMBER)
	            	{
	            		input.setInputType(InputType.TYPE_CLASS_NUMBER);
	            	}
	            }
	            
	            // setTextSize(float) takes scaled pixels, so a size of 18 means 18sp.
	            if(m_font_size > 0 )
	            {
	            	input.setTextSize(m_font_size);
	            }
	            
	            alert.setView(input);
	            
	            if(m_labels.size() >= 1)
	            {
	            	alert.setPositiveButton(m_labels.get(0), new DialogInterface.OnClickListener() {
		            
			            public void onClick(DialogInterface dialog, int whichButton) {
			                // The text is read at click time, so the handler gets what the user
			                // typed, not m_text. Example: after addButton("OK", 5), typing abc and
			                // tapping OK calls the native function with 5 and "abc".
			                String value = input.getText().toString();
			                if(m_handlers.get(0) > 0)
			                {
			                	dmw.nativeExecuteFunctionByHandlerWithString(m_handlers.get(0),value);
			                }
			            }
		            });
	            }
	           
	            if(m_labels.size() >= 2)
	            {
	            	alert.setNeutralButton(m_labels.get(1), new DialogInterface.OnClickListener() {
			            
			            public void onClick(DialogInterface dialog, int whichButton) {
			                String value = input.getText().toString();
			                if(m_handlers.get(1) > 0)
			                {
			                	dmw.nativeExecuteFunctionByHandlerWithString(m_handlers.get(1),value);
			                }
			            }
		            });
	            }
	            
	            if(m_labels.size() >= 3)
	            {
	            	alert.setNegativeButton(m_labels.get(2),new DialogInterface.OnClickListener(){ 
		            	public void onClick(DialogInterface arg0, int arg1) { 
		            		String value = input.getText().toString();
		            		if(m_handlers.get(2) > 0)
			                {
			                	dmw.nativeExecuteFunctionByHandlerWithString(m_handlers.get(2),value);
			                }
		            	} 
		            	});  
	            }
	            
	            alert.show();
	       	 	input.requestFocus();
	        } 
       });
	}
}
