/*
 * Personal profile of a Zheliban user, with a Swagger description on each field. Gender, nation
 * and idType arrive as integer codes. The name, identity number, mobile number and email are plain
 * strings.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 浙里办个人信息
 */
@Data
public class PersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("姓名")
    private String userName;

    @ApiModelProperty("性别")
    private Integer gender;

    @ApiModelProperty("民族")
    private Integer nation;

    @ApiModelProperty("证件类型")
    private Integer idType;

    @ApiModelProperty("证件号码")
    private String idNo;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("邮箱")
    private String email;

}
