// Stand-in: Dubbo interface of the outside datacentre's password-change log.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.log;

public interface ISysOperLogProviderService {

    /** Stores a password change/reset made on the company side. */
    void insertOperlog(cn.belrilia.modules.sys.entity.SysOperLog sysOperLog);

    /** Stores a password change/reset made on the supervise side. */
    void insertOperlog(cn.belrilia.modules.datacentre.model.log.SysOperLog sysOperLog);
}
