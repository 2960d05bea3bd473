/*
 * XXL-Job handlers for company data. One registers accounts through the sync manager with an empty
 * parameter. The other fills in hospital names through the other manager, optionally limited to
 * the medical institution codes given in the job parameter.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.company.WandaCmOtherManager;
import cn.belrilia.rho.modules.sys.manger.company.WandaCmSyncManager;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class WandaCompanySyncTask {

    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Autowired
    WandaCmSyncManager cmSyncManager;
    @Autowired
    WandaCmOtherManager cmOtherManager;

    @XxlJob("WandaCompanySyncTask-registerAccount")
    public void registerAccount() {
        CompanySyncParam param = new CompanySyncParam();
        cmSyncManager.registerAccount(param);
    }

    /**
     * 任务参数为逗号分隔的医疗机构编码，未传时不限定
     */
    @XxlJob("WandaCompanySyncTask-initHospitalName")
    public void initHospitalName() {
        CompanySyncParam param = new CompanySyncParam();
        String medicalNucodeListStr = XxlJobHelper.getJobParam();
        // isNotBlank treats null, empty and whitespace-only parameters as absent, so the code list
        // stays unset and the run is not limited.
        if (StrUtil.isNotBlank(medicalNucodeListStr)) {
            // String.split does not trim, so "A, B" yields "A" and " B". Trailing empty strings
            // are dropped, so "," yields an empty array.
            String[] medicalNucodeListArr = medicalNucodeListStr.split(",");
            // This guards the case where splitting leaves nothing, such as a parameter made only
            // of commas.
            if (ArrayUtil.isNotEmpty(medicalNucodeListArr)) {
                List<String> medicalNucodeList = Arrays.asList(medicalNucodeListArr);
                param.setMedicalNucodeList(medicalNucodeList);
            }
        }
        cmOtherManager.initHospitalName(param);
    }

}
