/*
 * MyBatis-Plus entity for table x_tag_info that gives a positioning tag a name by its MAC address.
 * Its id field is the key by MyBatis-Plus's naming convention.
 */
package cn.belrilia.rho.modules.sys.entity.x;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 【厂商】定位标签信息
 */
@Data
@TableName("x_tag_info")
public class XTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 标签名称
     */
    private String tagName;

    /**
     * 标签mac地址
     */
    private String mac;
}
