/*
 * Reads and writes text files in the app's private files directory by bare file name, reads text
 * from assets and from .txt files, and deletes files. readInternalFileIfExists checks existence
 * under getFilesDir and then delegates to readInternalFile, which decodes UTF-8 bytes written by
 * writeInternalFile. ipToString formats a packed IPv4 int.
 */
package app.util2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

	/**
	 * 从内部存储空间读取文件
	 *
	 * @param fileName Key
	 * @return 存储的数据
	 */
	public static String readInternalFileIfExists(Context ctx, String fileName) {
		String _json = "";
		// Returns "" when the file is absent; a read error on an existing file is rethrown
		// unchecked.
		File file = new File(ctx.getFilesDir().getPath() + "/" + fileName);
		if(file.exists()) {
			try {
				_json = readInternalFile(ctx, fileName);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return _json;
	}

	/**
	 * 读取 txt 文件的文本内容，每行末尾补换行符
	 *
	 * @param f
	 */
	public static String readTextFile(File f) {
		String res = "";
		// Only a non-directory whose name ends with "txt" is read. Every line, including the last,
		// gets a trailing newline, and on an I/O error whatever was read so far is returned.
		if (f.isDirectory() == false && f.getName().endsWith("txt")) {
			try (FileInputStream fis = new FileInputStream(f)) {
				String lineStr = "";
				InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				while ((lineStr = reader.readLine()) != null) {
					res += lineStr + "\n";
				}
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * 读取asset文件夹下的数据
	 *
	 * @param ctx
	 * @param fileName 文件名字(含后缀)
	 * @return 文本内容
	 */
	public static String readAssetText(Context ctx, String fileName) {
		String result = "";
		try (InputStreamReader inputReader = new InputStreamReader(ctx.getResources().getAssets().open(fileName))) {
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			// Lines are joined with no separator, so line breaks are lost. The reader uses the
			// platform default charset, and any error gives "".
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public static String ipToString(int i) {
		return (i & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 删除内部存储空间的文件
	 * @param fileName Key
	 */
	public static void deleteInternalFile(Context ctx, String fileName) {
		// getFileStreamPath resolves the name in the same directory that openFileInput and
		// openFileOutput use.
		File file = ctx.getFileStreamPath(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 从内部存储空间读取文件
	 * @param fileName Key
	 * @return 存储的数据
	 * @throws IOException 文件没有找到
	 */
	public static String readInternalFile(Context app, String fileName) throws IOException {
		try (FileInputStream fis = app.openFileInput(fileName)) {
			// Reads with a single read call into a buffer sized by available(), then decodes the
			// bytes as UTF-8.
			byte[] buff = new byte[fis.available()];
			fis.read(buff);
			return new String(buff, "UTF-8");
		}
	}

	/**
	 * 保存到内部存储空间
	 * @param json 数据
	 * @param fileName Key
	 * @param mode Mode Of Context
	 */
	public static void writeInternalFile(Context app, String json, String fileName, int mode) {
		// The mode goes to openFileOutput, so MODE_PRIVATE replaces the file and MODE_APPEND adds
		// to it. getBytes uses the default charset, which on Android is UTF-8 and matches
		// readInternalFile.
		try (FileOutputStream out = app.openFileOutput(fileName, mode)) {
			out.write(json.getBytes());
			out.flush();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 静默删除文件，不抛出异常
	 * @param file 文件
	 */
	public static void deleteSilently(File file) {
		if(file == null) {
			return;
		}
		// A null file is ignored, and any exception from delete is printed instead of propagating.
		try {
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
