/*
 * Unpacks a packed utdid string by decrypting it with a key built from a fixed string. The second
 * method then Base64-decodes the decrypted text.
 */
package com.obtedex.sdk.codec;

import com.obtedex.sdk.common.util.Base64;
import com.obtedex.sdk.common.util.CryptoUtils;
import com.obtedex.sdk.common.util.StringUtils;

public class UtdidCodec {
	private String encodedUtdid = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

	public UtdidCodec() {
		// Both decrypt calls use this Base64 form of the field, not the raw string.
		encodedUtdid = Base64.encodeToString(encodedUtdid.getBytes(), 0);
	}

	public String dePack(String pPackedUtdid) {
		String lUtdid = CryptoUtils.decrypt(encodedUtdid, pPackedUtdid);
		return lUtdid;
	}

	public String dePackWithBase64(String pUtdidWithBase64) {
		byte lUtdidByte[] = null;
		String result = null;

		String lEResult = CryptoUtils.decrypt(encodedUtdid, pUtdidWithBase64);

		// Returns null when decryption gives empty text or decoding throws
		// IllegalArgumentException.
		if(!StringUtils.isEmpty(lEResult))
		{
			try {
				lUtdidByte = Base64.decode(lEResult, 0);
				result = new String(lUtdidByte);
			} catch (IllegalArgumentException e) {
			}
		}
		return result;

	}
}
