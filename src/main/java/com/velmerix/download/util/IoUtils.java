/*
 * Closes a resource if it is non-null, holding a class-wide lock so that closes through this
 * helper run one at a time.
 */
package com.velmerix.download.util;

import java.io.Closeable;
import java.io.IOException;

public class  IoUtils
{
	public static final void close(Closeable closeable) throws IOException{
		if(null != closeable){
			synchronized(IoUtils.class){
				closeable.close();
			}
		}
	}
}
