/*
 * Replaces MediaRecorder's recording so that stopping always leaves a real, non-empty audio file.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Stand-in for the microphone: a recording writes one second of silent bytes to its output file when it stops. */
@Implements(MediaRecorder.class)
public class MicShadow extends ShadowMediaRecorder {
    /**
     * Recorded by setOutputFile(String) and used by stop, so the output file must be set before
     * stop is called.
     */
    private String path;

    @Override
    @Implementation
    protected void setOutputFile(String path) {
        this.path = path;
        super.setOutputFile(path);
    }

    @Override
    @Implementation
    protected void stop() {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // 16000 zero bytes, written before super.stop so the file is complete when stop
            // returns.
            out.write(new byte[16000]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.stop();
    }
}
