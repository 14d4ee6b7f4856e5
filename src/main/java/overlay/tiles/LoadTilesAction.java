/*
 * Coroutine body that loads a list of TileData from a JSON file in the app's internal files
 * directory. If the file exists and the request's loaded flag is set, it deletes the file first,
 * so the result is empty. Otherwise it reads the whole file as UTF-8 text and parses it strictly
 * with Gson into TileData elements. It returns a read-only list, which is empty when the file is
 * missing, was deleted or is empty. Any exception, including checked ones, propagates unchanged to
 * the caller through the rethrow helper.
 */
package overlay.tiles;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.motorola.gamemode.overlay.tile.data.TileDataManager$getList$2", f = "TileDataManager.kt", l = {}, m = "invokeSuspend")
public final class LoadTilesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String fileName;
    public final TileDataManager request;

    public LoadTilesAction(Context context, String fileName, TileDataManager request, Continuation<? super LoadTilesAction> completion) {
        super(2, (Continuation) completion);
        this.context = context;
        this.fileName = fileName;
        this.request = request;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        String fileName = this.fileName;
        TileDataManager request = this.request;
        return (Continuation<Unit>) (Continuation) new LoadTilesAction(this.context, fileName, request, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation builds a new lambda instance from create and runs it at once with Unit
        // as its starting result.
        return ((LoadTilesAction) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons tmpSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed result from the caller is thrown here, before any file work starts.
            ResultKt.throwOnFailure(result);

            Gson gson = new Gson();
            Context tmpContext = this.context;
            // The name is resolved relative to getFilesDir(), so only the app's private files
            // directory is read.
            File file = new File(tmpContext.getFilesDir(), this.fileName);

            boolean tmpExists = file.exists();
            // When the request is already marked loaded, an existing file is deleted, and the
            // check below then finds no file.
            if (tmpExists && this.request.loaded) {
                file.delete();
            }

            ArrayList tiles = new ArrayList();
            // Checks again because the delete above may have removed the file.
            tmpExists = file.exists();
            if (tmpExists) {
                Charset charset = Charsets.UTF_8;
                Intrinsics.checkNotNullParameter(charset, "charset");

                InputStream inputStream = new FileInputStream(file);
                InputStreamReader reader = new InputStreamReader(inputStream, charset);

                String content;
                try {
                    StringWriter writer = new StringWriter();
                    char[] buffer = new char[8192];
                    int count = reader.read(buffer);
                    // read returns -1 at end of stream, which ends the loop; the 8192-char buffer
                    // is copied into the writer one chunk at a time.
                    while (count >= 0) {
                        writer.write(buffer, 0, count);
                        count = reader.read(buffer);
                    }
                    content = writer.toString();
                    Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
                } catch (Throwable tmpError) {
                    try {
                        throw tmpError;
                    } finally {
                        // On a read failure, the reader is closed with the original error kept as
                        // primary, and that error is then rethrown.
                        CloseableKt.closeFinally(reader, tmpError);
                    }
                }

                // Normal path: the reader is closed after the whole file has been read.
                CloseableKt.closeFinally(reader, null);

                // A zero-length file skips parsing and yields an empty list.
                tmpExists = content.length() > 0;
                if (tmpExists) {
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // TileData objects rather than plain maps.
                    TypeToken typeToken = new TileListType();
                    TypeToken listToken = TypeToken.get(typeToken.getType());

                    StringReader stringReader = new StringReader(content);
                    JsonReader jsonReader = new JsonReader(stringReader);
                    // Strict mode makes Gson reject non-standard JSON such as unquoted names or
                    // single-quoted strings.
                    jsonReader.setLenient(false);

                    Object tmpFromJson = gson.fromJson(jsonReader, listToken);
                    if (tmpFromJson != null) {
                        try {
                            // Parsing succeeds only if nothing follows the first JSON value; for
                            // example, "[]x" throws JsonSyntaxException.
                            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                                throw new JsonSyntaxException("JSON document was not fully consumed.");
                            }
                        } catch (MalformedJsonException e) {
                            throw new JsonSyntaxException(e);
                        } catch (IOException e) {
                            throw new JsonIOException(e);
                        }
                    }
                    // A document that is just the JSON literal null makes fromJson return null,
                    // and this check then throws.
                    Intrinsics.checkNotNullExpressionValue(tmpFromJson, "fromJson(...)");
                    tiles.addAll(CollectionsKt.toMutableList((Collection) tmpFromJson));
                }
            }

            // Returns a read-only copy, so callers cannot add tiles to the list.
            return CollectionsKt.toList(tiles);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic inference lets a checked exception escape as if it were unchecked, and the
        // original exception object is kept.
        throw (T) thrown;
    }
}
