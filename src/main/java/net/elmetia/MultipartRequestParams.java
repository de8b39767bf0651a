package net.elmetia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

public class MultipartRequestParams {

	protected ConcurrentHashMap<String, String> urlParams;
	protected ConcurrentHashMap<String, FileWrapper> fileParams;

	/**
	 * Constructs a new empty {@code RequestParams} instance.
	 */
	public MultipartRequestParams() {
		init();
	}

	/**
	 * Constructs a new RequestParams instance with the specified key/value
	 * string param.
	 * 
	 * @param key
	 *            the key to add.
	 * @param value
	 *            the value to add.
	 */
	public MultipartRequestParams(String key, String value) {
		init();

		put(key, value);
	}

	private void init() {
		urlParams = new ConcurrentHashMap<String, String>();
		fileParams = new ConcurrentHashMap<String, FileWrapper>();
	}

	/**
	 * Adds a string value to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param value
	 *            the value string for the new param.
	 */
	public void put(String key, String value) {
		// Null keys or values are ignored, because ConcurrentHashMap rejects nulls.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * Adds a file to the request; a file that cannot be opened is skipped.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param file
	 *            the file to add.
	 */
	public void put(String key, File file) {
		// A file that cannot be opened is dropped silently, so the caller gets no sign that the
		// part is missing.
		try {
			put(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
		}
	}

	/**
	 * Adds an input stream to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param stream
	 *            the input stream to add.
	 * @param name
	 *            the name of the stream.
	 */
	public void put(String key, InputStream stream, String name) {
		put(key, stream, name, null);
	}

	/**
	 * Adds an input stream to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param stream
	 *            the input stream to add.
	 * @param name
	 *            the name of the stream.
	 * @param contentType
	 *            the content type of the file, eg. application/json
	 */
	public void put(String key, InputStream stream, String name, String contentType) {
		if (key != null && stream != null) {
			fileParams.put(key, new FileWrapper(stream, name, contentType));
		}
	}

	public HttpEntity getEntity() {

		MultipartEntity entity = new MultipartEntity();

		int currentIndex = 0;
		// The index of the last string part in iteration order; with 2 string parts it is 1, and
		// with none it is -1, which no index matches.
		int lastIndex = urlParams.entrySet().size() - 1;
		boolean isLast;

		for (ConcurrentHashMap.Entry<String, String> entry : urlParams.entrySet()) {

			// if urlParams will be append with fileParams, set isLast to false
			isLast = currentIndex == lastIndex;
			// When file parts follow, no string part may be flagged last, so only the final file
			// part can close the multipart body.
			if (!fileParams.isEmpty())
				isLast = false;
			entity.addPart(entry.getKey(), entry.getValue(), isLast);
			currentIndex++;
		}

		if (!fileParams.isEmpty()) {

			currentIndex = 0;
			lastIndex = fileParams.entrySet().size() - 1;

			for (ConcurrentHashMap.Entry<String, FileWrapper> entry : fileParams.entrySet()) {

				FileWrapper file = entry.getValue();

				if (file.inputStream != null) {

					// A wrapper with a null stream still advances the index; if it happens to be
					// last, no part is flagged as last.
					isLast = currentIndex == lastIndex;

					if (file.contentType != null) {
						entity.addPart(entry.getKey(), file.getFileName(), file.inputStream, file.contentType, isLast);
					} else {
						entity.addPart(entry.getKey(), file.getFileName(), file.inputStream, isLast);
					}

				}

				currentIndex++;
			}

		}

		return entity;
	}

	private static class FileWrapper {
		public InputStream inputStream;
		public String fileName;
		public String contentType;

		public FileWrapper(InputStream inputStream, String fileName, String contentType) {
			this.inputStream = inputStream;
			this.fileName = fileName;
			this.contentType = contentType;
		}

		/**
		 * A stream added without a name still gets a placeholder file name in the part.
		 */
		public String getFileName() {
			if (fileName != null) {
				return fileName;
			} else {
				return "nofilename";
			}
		}
	}

}
