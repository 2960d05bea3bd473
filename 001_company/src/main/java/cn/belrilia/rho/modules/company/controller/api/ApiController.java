/*
 * Groups four helper endpoints under /api, and the class-level SaIgnore lets every one of them run
 * without login: a heartbeat, RSA key-pair issuance, a public-key encryption helper and a device
 * detail lookup. For key issuance, the private half is kept in Redis under a random id. Only the
 * public half and that id are sent to the client, and the id is the handle for later lookups until
 * the cache entry expires.
 */
package cn.belrilia.rho.modules.company.controller.api;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.hutool.core.util.IdUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.model.RSAVo;
import cn.belrilia.core.framework.utils.RsaUtil;
import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListDetailVo;

import jakarta.validation.constraints.NotEmpty;

import java.time.Duration;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 *
 */
@RequiredArgsConstructor
@SaIgnore
@RestController
@RequestMapping("/api")
public class ApiController extends ControllerSupport {

  @Autowired
  private IEdeviceService deviceService;

  @PostMapping("/health/beat")
  public Object healthBeat() {
    // The body is the HttpStatus constant itself, not a ResponseData wrapper.
    return HttpStatus.OK;
  }

  @PostMapping("/getPublicKey")
  public ResponseData<RSAVo> getPublicKey() {
    // key id
    String uuid = IdUtil.simpleUUID();
    // The map is read below by its "privateKey" and "publicKey" entries.
    Map<String, String> rsaMap = RsaUtil.genKeyPair();
    // The private key never leaves the server here. It is cached under RedisKey.RSA(uuid) and
    // expires after 30 minutes, after which that uuid finds nothing.
    RedisUtils.setCacheObject(RedisKey.RSA(uuid),
        rsaMap.get("privateKey"), Duration.ofMinutes(30));
    // The client gets the uuid plus the public key, which is carried in the field set by
    // setPrivateKey.
    return ResponseData.success(new RSAVo()
        .setUuid(uuid)
        .setPrivateKey(rsaMap.get("publicKey"))
    );
  }

  /**
   * 使用公钥加密一段字符串
   *
   * @param publicKey 公钥内容
   * @param content   待加密的字符串
   * @return 公钥加密后的字符串
   */
  @PostMapping("/encrypt")
  public ResponseData<String> encrypt(@NotEmpty String publicKey, @NotEmpty String content) {
    // Both values are bound from request parameters. The ciphertext goes in the data slot, and the
    // success state's name goes in as the message.
    return ResponseData.success(ResponseStateEnum.success.getName(),
        RsaUtil.encrypt(content, publicKey));
  }
  /**
   * 根据device id，获取device详细信息
   *
   * @param param id
   */
  @GetMapping("/getDeviceForQR")
  public ResponseData<EDeviceListDetailVo> getDeviceForQR(EDeviceDetailParam param) {
    // Whatever the service returns, null included, is wrapped as success.
    return ResponseData.success(this.deviceService.getDeviceDetailById(param));
  }
}
