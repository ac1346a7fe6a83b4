/*
 * Serializable with public fields only, so instances are filled directly and passed around whole.
 */
package com.norvidor.utils.account;

import java.io.Serializable;

/**
 * 临时存放本地已登录用信息
 */
public class AccountInfo implements Serializable{

    public String account_id ;
    public String account_session ;
    public String name ;
    public String email ;
    public String phone ;

}
