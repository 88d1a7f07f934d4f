/*
 * Read-only arrival notice: a count plus one Productsnotice holding user id, product id and size,
 * each private and reached only through getters.
 */
package com.bridalia.o2bra.model;

/**
 * 到货通知
 */
public class  ArrivalNoticeBean {

	private String  noticecount;
	public  Productsnotice productsnotice;

	public String getNoticecount(){
		return noticecount;
	}

	public Productsnotice getProductsnotice(){
		return productsnotice;
	}

	class Productsnotice {

		private String user_id;
		public String getUser_id() {
			return user_id;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getSize() {
			return size;
		}

		private String product_id;
		private String size;


	}



}
