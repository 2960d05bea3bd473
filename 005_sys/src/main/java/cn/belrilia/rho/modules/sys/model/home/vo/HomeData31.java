/*
 * Serializable holder of three int counts of notice documents, each zero by default, with
 * Lombok-generated accessors.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData31 implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * 整改通知书
     */
    private int num1 ;
    /**
     * 监督管理函
     */
    private int num2 ;
    /**
     * 垫资通知书
     */
    private int num3 ;

}
