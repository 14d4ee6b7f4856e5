/*
 * Asks a list of ImageHeaderParser objects, in list order, for an image's orientation or type and
 * returns the first answer that is not the "unknown" value. All three methods share one pattern:
 * mark or rewind the input, let one parser read it, restore the input in a finally block, then
 * move to the next parser. That restore is what lets every parser start reading from the same
 * first byte.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
   /**
    * Returns the first orientation that is not -1, or -1 when the stream is null, the list is
    * empty or every parser returns -1. Streams without mark support are wrapped in a
    * RecyclableBufferedInputStream that draws its buffers from arrayPool.
    */
   public static int a(ArrayPool arrayPool, InputStream stream, List parsers) throws IOException {
      int orientation = -1;
      if(stream == null) {
         return orientation;
      } else {
         InputStream markableStream = stream;
         if(!stream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(stream, arrayPool);
         }

         // Under the InputStream contract, reset may fail once more than this many bytes (5 MiB)
         // have been read past the mark, so each parser must stay within that limit.
         markableStream.mark(5242880);

         for(int i = 0; i < parsers.size(); ++i) {
            ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

            int result;
            try {
               result = parser.getOrientation(markableStream, arrayPool);
            } finally {
               // The reset runs in finally, so the next parser starts at the mark; if a parser
               // throws, the stream is still reset before the exception leaves this method.
               markableStream.reset();
            }

            if(result != -1) {
               return result;
            }
         }

         return orientation;
      }
   }

   /**
    * This is the ByteBuffer form of the type lookup. Rewinding after each parser sets the position
    * back to 0 for the next one; a null buffer returns UNKNOWN without asking any parser.
    */
   public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
      if(buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         for(int i = 0; i < parsers.size(); ++i) {
            ImageHeaderParser parser = parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(buffer);
            } finally {
               ByteBufferUtil.rewind(buffer);
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

   /**
    * Works like the orientation lookup above, with the same wrapping and mark limit, but compares
    * each result against ImageType.UNKNOWN instead of -1.
    */
   public static ImageHeaderParser.ImageType c(ArrayPool arrayPool, InputStream stream, List parsers) throws IOException {
      if(stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream markableStream = stream;
         if(!stream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(stream, arrayPool);
         }

         markableStream.mark(5242880);

         for(int i = 0; i < parsers.size(); ++i) {
            ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(markableStream);
            } finally {
               markableStream.reset();
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }
}
