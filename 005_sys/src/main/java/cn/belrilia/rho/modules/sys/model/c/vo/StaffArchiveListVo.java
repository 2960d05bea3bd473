package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.hutool.core.util.IdcardUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import com.baomidou.mybatisplus.annotation.TableField;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * List row for a staff archive, with the phone, name and ID number carrying encryption and masking
 * annotations; setters return this for chaining.
 */
@Data
@Accessors(chain = true)
public class StaffArchiveListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    //职工表id
    private Long id;

    //职工id
    private Long staffId;

    //所属单位id
    private Long cid;

    //所属子公司id
    private Long subCid;

    //联系电话
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String phone;

    //所属单位（公司）
    private String companyName;

    //1-购买,2-校验开通,3-集团
    private Integer companyType;

    //主体公司id
    private String mainCompanyId;

    //分支机构id
    private String branchCompanyId;

    //主体公司名称
    private String mainCompanyName;

    //分支机构名称
    private String branchCompanyName;

    //所属医院名称
    private String hospitalName;

    //所属科室id
    private Long orgId;

    //所属科室
    private String orgName;

    //职工姓名
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String name;

    //工号
    private String workNo;

    //身份证号
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idcard;

    //证件类别（字典）
    private String idcardType;

    //1-男 0-女 2-保密 多个
    private Integer sex;

    //出生日期
    private LocalDate birthday;

    //年龄
    private Integer age;

    //岗位名称id
    private Long post;

    //岗位名称
    private String postName;

    //'岗位状态0-未派遣,1-派遣',
    private Integer postStatus;

    //职工类型：1 实习生 2 员工
    private Integer staffType;

    //是否是放射负责人 0 不是 1 是
    private Integer ifRaManager;

    //放射负责人岗位状态  岗位状态0-未派遣,1-派遣
    private Integer managerPostStatus;

    //开始从事岗位日期（入职时间）
    private LocalDateTime postStartTime;

    //离职时间
    private LocalDateTime postDepartureTime;

    //阈值时间
    private LocalDateTime thresholdTime;

    //上岗证文件id
    private String raCertFileId;

    //上岗证号
    private String raCert;

    //上岗证url
    private String raCertUrl;

    //证书类型 1 放射类 2 非放射类
    private String raType;

    //头像图片存储id
    private Long headId;

    //头像文件名称
    private String headFileName;

    //头像图片鉴权url
    private String headFileUrl;

    //最近一次职业健康体检日期
    private LocalDateTime healCheckDate;

    //最近一次剂量检测日期
    private LocalDateTime doseCheckDate;

    //最近一次培训考核日期
    private LocalDateTime trainingCheckDate;

    //上岗证预警 ( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("cert_warning")
    private Integer certWarning;

    //职业健康体检预警( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("health_warning")
    private Integer healthWarning;

    //剂量检测预警 ( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("dose_warning")
    private Integer doseWarning;

    //年剂量检测大于1预警 ( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("big_dose_warning")
    private Integer bigDoseWarning;

    //年剂量检测超过20y预警 ( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("big_year_dose_warning")
    private Integer bigYearDoseWarning;

    //培训考核预警 ( 0-未预警 1-已开通预警 2-已预警 3-已过期)
    @TableField("training_warning")
    private Integer trainingWarning;

    //上岗证状态
    private CertConditionVo certConditionVo;

    //入仓职工状态有效时间、该字段不为空字段时，表示当前职工已入仓
    private LocalDateTime rayStaffTime;

    /*
     编辑时间
     */
    private LocalDateTime editTime;

    /*
     职工来源（原始，补充，导入，平台同步）
     */
    private Integer source;

    /*  是否有关联数据 （ 1  有关联数据  0 无）
 *
 */
    private Integer hasRelatedData;

    /*
 * 职工地址信息
 */
    private CompanyAddressVo companyAddressVo;

    /* 地址信息类型 0新增 1 更新
     *
     */
    private Integer addressType;
    //信息状态
    private Integer informationStatus ;

    /**
     * 获取所有
     */
    public void genAll() {
        // Sex and age must be derived before masking, because masking rewrites idcard in place and
        // a masked number no longer passes the ID-card check.
        genSexAndAge();
        desensitizeNameTotal();
    }

    /**
     * 设置 性别、年龄
     */
    public void genSexAndAge() {
        genSex();
        genAge();
    }

    /**
     * 进行脱敏
     */
    public void desensitizeNameTotal() {
        // These overwrite the plain name, ID number and phone in this object, so read any value
        // that needs the full text before calling this.
        genName();
        genIdcard();
        genPhone();
    }

    /**
     * 生成性别
     */
    public void genSex() {
        // Fills sex only when it is still empty, so a stored value is kept; Hutool returns 1 for
        // male and 0 for female, which matches the codes on the sex field.
        if (sex == null && IdcardUtil.isValidCard(idcard) && idcard.length() >= 15) {
            // 解析身份证号
            sex = IdcardUtil.getGenderByIdCard(idcard);
        }
    }

    /**
     *      生成年龄
     */
    public void genAge() {
        // Fills age only when it is still empty; the age is worked out from the birth date in the
        // ID number against today's date.
        if (age == null && IdcardUtil.isValidCard(idcard) && idcard.length() >= 15) {
            // 解析身份证号
            age = IdcardUtil.getAgeByIdCard(idcard);
        }
    }

    /**
     * 脱敏姓名
     */
    public void genName() {
        // Replaces the name with its masked form; calling this again masks text that is already
        // masked.
        this.name = DesensitizationUtils.desensitized(this.name, DesensitizationType.NAME);
    }

    /**
     * 脱敏 身份证
     */
    public void genIdcard() {
        this.idcard = DesensitizationUtils.desensitized(this.idcard, DesensitizationType.ID_CARD);
    }

    public void genPhone() {
        this.phone = DesensitizationUtils.desensitized(this.phone, DesensitizationType.MOBILE_PHONE);
    }
}
