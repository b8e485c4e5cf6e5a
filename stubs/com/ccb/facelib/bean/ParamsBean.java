// Stand-in for the face SDK's request parameters, sent with each detection to the bank's server.
package com.ccb.facelib.bean;

public class ParamsBean {
    public String Comm_Auth_Fields;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_ID;
    public String Cst_Nm;
    public String Crdt_No;
    public String Rmrk_1_Rcrd_Cntnt;
    public String txCode;
}
