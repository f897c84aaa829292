/*
 * Formats dates with one main pattern and parses with that pattern first. When it fails, parsing
 * falls back to the extra patterns in the order given.
 */
package kz.lanvaro.util.index.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplexDateFormat {

	private String[] formats;
	private SimpleDateFormat mainFormat;
	private List<SimpleDateFormat> dateFormats = new ArrayList<>();


	public ComplexDateFormat(String mainFormat, String... formats) {
		this.formats = formats;
		this.mainFormat = new SimpleDateFormat(mainFormat);
	}

	public String format(Date date) {
		return mainFormat.format(date);
	}

	public Date parse(String formatted) throws ParseException {
		try {
			return mainFormat.parse(formatted);
		} catch (ParseException e) {
			initFormats();
			for (SimpleDateFormat sdf : dateFormats) {
				try {
					return sdf.parse(formatted);
				} catch (ParseException e1) {

				}
			}
			// Reached when no pattern parses the text, including when no extra patterns were
			// given.
			throw new ParseException("Not suitable string", 0);
		}
	}

	/**
	 * Builds the fallback parsers on the first failed parse, then nulls formats so later calls
	 * skip rebuilding.
	 */
	private void initFormats() {
		if (formats == null) {
			return;
		}
		for (String format : formats) {
			dateFormats.add(new SimpleDateFormat(format));
		}
		formats = null;
	}

}
