package cn.belrilia.rho.core.framework.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * RSA key handed to the login page: the key id and the key the client encrypts the password with.
 */
@Data
@Accessors(chain = true)
public class RSAVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("密钥标识")
    private String uuid;

    @ApiModelProperty("密钥")
    private String privateKey;
}
