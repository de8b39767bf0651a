/*
 * Builds a multipart/form-data request body in memory as an Apache HttpEntity. Each addPart call
 * appends a text or file part to one byte buffer, and the first such call opens the body with the
 * first boundary. A part not flagged last is followed by a separator boundary. The closing
 * boundary is appended lazily, once, by whichever of getContentLength, writeTo or getContent runs
 * first, so every part must be added before any of those and the part flagged last must be the
 * final one.
 */
package net.elmetia;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * A multipart/form-data body built part by part; the part flagged last closes the body.
 */
public class MultipartEntity implements HttpEntity {
    /**
     * The boundary alphabet: 64 characters, none of which needs quoting in the Content-Type
     * header.
     */
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Thirty characters drawn at random from the alphabet, fixed for the life of the entity; the
     * same value goes into the header and into every delimiter in the body.
     */
    private final String boundary;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Guards that keep the opening and the closing boundary from being written twice.
     */
    private boolean isSetFirst = false;
    private boolean isSetLast = false;

    public MultipartEntity() {
        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = buf.toString();
    }

    /**
     * The flag is set even when it is already true; only the first part of the body triggers the
     * write.
     */
    private void writeFirstBoundaryIfNeeds() throws IOException {
        if (!isSetFirst) {
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
        }
        isSetFirst = true;
    }

    /**
     * The leading CRLF ends the last part's content, which is written without a trailing line
     * break.
     */
    private void writeLastBoundaryIfNeeds() {
        if (isSetLast) {
            return;
        }
        try {
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        isSetLast = true;
    }

    /**
     * With parts ("a","1",false) then ("b","2",true) and boundary B, the body becomes "--B",
     * "name=\"a\"" headers, "1", CRLF "--B", "name=\"b\"" headers and "2", and the close later
     * adds CRLF "--B--" CRLF.
     */
    public void addPart(String key, String value, boolean isLast) {
        try {
            writeFirstBoundaryIfNeeds();
            out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes("UTF-8"));
            out.write(value.getBytes("UTF-8"));
            if (!isLast) {
                out.write(("\r\n--" + boundary + "\r\n").getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPart(String key, String fileName, InputStream fin, boolean isLast) {
        addPart(key, fileName, fin, "application/octet-stream", isLast);
    }

    /**
     * Copies the stream in 4096-byte chunks into the buffer, so the whole file is held in memory
     * until the body is sent.
     */
    public void addPart(String key, String fileName, InputStream fin, String type, boolean isLast) {
        try {
            writeFirstBoundaryIfNeeds();
            out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
            out.write(("Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
            byte[] tmp = new byte[4096];
            int l;
            while ((l = fin.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            if (!isLast) {
                out.write(("\r\n--" + boundary + "\r\n").getBytes("UTF-8"));
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the size of the finished body, closing it first so that the length matches what
     * writeTo sends.
     */
    @Override
    public long getContentLength() {
        writeLastBoundaryIfNeeds();
        return out.toByteArray().length;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * Closes the body if needed and writes the whole buffer in one call.
     */
    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        writeLastBoundaryIfNeeds();
        outstream.write(out.toByteArray());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public void consumeContent() throws IOException {
    }

    /**
     * Each call returns a new stream over a copy of the finished bytes.
     */
    @Override
    public InputStream getContent() throws IOException {
        writeLastBoundaryIfNeeds();
        return new ByteArrayInputStream(out.toByteArray());
    }
}
