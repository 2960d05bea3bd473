// Stand-in: Dubbo interface of the outside platform's desensitized-field service (show a masked value, click records).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.provider;

import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;

import com.github.pagehelper.PageInfo;

public interface IDesensitizationFieldProviderService {

    /** Returns the clear value of field {@code param.code} of record {@code id}, and records the click. */
    String executeQuery(Long id, DesensitizationShowClickRecordParam param);

    PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param);
}
