/*
 * Return shipment record with a fixed serialVersionUID. It holds an express code, due date, id and
 * linked girl and user objects, which must also be Serializable.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class ReturnPackageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String express_code;// 快递条码、单号
    public ApplyExperienceDivisionBean girl;
    public String due_date;//有效期
    public String id;
    public User user;
}
