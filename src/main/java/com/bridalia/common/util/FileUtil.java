/*
 * Caches Java-serialized objects in files under Config.BASE_FILE_CACHE, named by the caller; the
 * static block creates that directory when the class loads. Each write replaces the whole file,
 * and each read opens the file and returns its first serialized object. Reads must match how the
 * data was written: most writers store one object, but writeGetInfoDay writes each DayBlog
 * separately, so a single read returns only the first entry.
 */
package com.bridalia.common.util;

import com.bridalia.o2bra.Config;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.settings.ImagerEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FileUtil {
	static {
		File file=new File(Config.BASE_FILE_CACHE);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static void writeFile() {

	}


	/**
	 * Writes each element as its own object, one after another. An empty list leaves a file
	 * holding only the stream header, and reading such a file throws EOFException.
	 */
	public static void writeGetInfoDay(ArrayList<DayBlog> arrayList, String muName) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		for (int i=0;i<arrayList.size();i++) {
			oos.writeObject(arrayList.get(i));
		}
		oos.close();
	}
	
	/**
	 * Returns Object, so callers cast to the stored type; a missing file throws
	 * FileNotFoundException, and the finally block closes the stream even when reading fails.
	 */
	public static Object readGetInfo(String muName) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	/**
	 * Serializes the list as one object, so a single read restores all of it; every element must
	 * be Serializable.
	 */
	public static void writeItemInfo(ArrayList<Item> arrayList, String muName) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		oos.writeObject(arrayList);
		oos.flush();
		oos.close();
	}

	public static Object readItemInfo(String muName) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
	
	/**
	 * Stores one String object.
	 */
	public static void writeMeInfo(String arrayList, String muName) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		oos.writeObject(arrayList);
		oos.flush();
		oos.close();
	}

	public static Object readMeInfo(String muName) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	/**
	 * Same file format as writeItemInfo, so any of the single-object reads restores the whole
	 * list.
	 */
	public static void writeGetInfo(ArrayList<Item> arrayList, String muName) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		oos.writeObject(arrayList);
		oos.flush();
		oos.close();
	}
	
	/** 
	 * @Title: writeImgInfo 
	 * @Description:  根据名称存储imagerEntity数据到文件缓存中
	 * @param imagerEntity
	 * @param muName
	 * @throws IOException 
	 */
	public static void writeImgInfo(ImagerEntity imagerEntity, String muName) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		oos.writeObject(imagerEntity);
		oos.close();
	}

	/** 
	 * @Title: readGetImgInfo 
	 * @Description:  获取文件中保存数据
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */
	public static Object readGetImgInfo(String muName) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(Config.BASE_FILE_CACHE,
				muName)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

}
