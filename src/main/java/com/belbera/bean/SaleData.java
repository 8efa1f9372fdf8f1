package com.belbera.bean;

/**
 * One row of the sales report.
 */
public class SaleData {
    /**
     * 0 for a header row, other values for sale rows.
     */
    private int viewType;
    private int srNo;
    private String RNumber;
    private String employeeId;
    private String employeeName;
    private String employeeCode;
    private String department;
    private int productId;
    private String productName;
    private String productCode;
    private int quantity;
    private int specialRate;
    private int totalamount;
    private String orderDate;
    private String clientName;
    /**
     * Secondary client (partner) of a secondary order.
     */
    private String secClientName;
    private String client_contact;
    private String client_contact_mobile;
    private String description;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public String getRNumber() {
        return RNumber;
    }

    public void setRNumber(String RNumber) {
        this.RNumber = RNumber;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSpecialRate() {
        return specialRate;
    }

    public void setSpecialRate(int specialRate) {
        this.specialRate = specialRate;
    }

    public int getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(int totalamount) {
        this.totalamount = totalamount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getSecClientName() {
        return secClientName;
    }

    public void setSecClientName(String secClientName) {
        this.secClientName = secClientName;
    }

    public String getClient_contact() {
        return client_contact;
    }

    public void setClient_contact(String client_contact) {
        this.client_contact = client_contact;
    }

    public String getClient_contact_mobile() {
        return client_contact_mobile;
    }

    public void setClient_contact_mobile(String client_contact_mobile) {
        this.client_contact_mobile = client_contact_mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
