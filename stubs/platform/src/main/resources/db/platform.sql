-- Stand-in for the outside platform: the platform stand-in's own tables (prefix pf_) in the database rho,
-- and the plainest seed data the programs need. Run at every start by spring.sql.init (idempotent).

-- 区划：id 为 12 位区划代码；level 1 省，2 市，3 区县，4 街道；*_id 为所属各级区划
CREATE TABLE IF NOT EXISTS pf_area (
    id          BIGINT      NOT NULL PRIMARY KEY,
    name        VARCHAR(64) NOT NULL,
    parent_id   BIGINT      NOT NULL DEFAULT 0,
    level       TINYINT     NOT NULL,
    province_id BIGINT      NULL,
    city_id     BIGINT      NULL,
    area_id     BIGINT      NULL,
    street_id   BIGINT      NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：区划';

-- 监管组织：level 为所在区划级别；organization_type 见 OrganizationTypeEnum
CREATE TABLE IF NOT EXISTS pf_organization (
    id                BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name              VARCHAR(128) NOT NULL,
    parent_id         BIGINT       NOT NULL DEFAULT 0,
    area_id           BIGINT       NOT NULL,
    level             INT          NOT NULL,
    organization_type INT          NOT NULL DEFAULT 1,
    KEY idx_pf_organization_area (area_id),
    KEY idx_pf_organization_parent (parent_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：监管组织';

-- 监管用户：password = SHA-256(salt + 32 位小写 md5(明文密码))，小写十六进制（CommonsUtils.encryptPassword）；
-- salt 为小写十六进制文本；system_wide 为可用系统范围（UserSystemWideEnum 编码，逗号分隔）
CREATE TABLE IF NOT EXISTS pf_organization_user (
    id               BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    oid              BIGINT       NOT NULL,
    username         VARCHAR(64)  NOT NULL,
    full_name        VARCHAR(64)  NULL,
    tel              VARCHAR(20)  NULL,
    password         VARCHAR(64)  NOT NULL,
    salt             VARCHAR(32)  NOT NULL,
    department       VARCHAR(64)  NULL,
    post             VARCHAR(64)  NULL,
    is_manger        TINYINT(1)   NOT NULL DEFAULT 0,
    is_test          INT          NOT NULL DEFAULT 0,
    is_forbidden     TINYINT(1)   NOT NULL DEFAULT 0,
    is_default_pwd   TINYINT(1)   NOT NULL DEFAULT 1,
    account_id       BIGINT       NULL,
    two_factor_check TINYINT      NOT NULL DEFAULT 1,
    system_wide      VARCHAR(64)  NOT NULL DEFAULT '9',
    create_by        BIGINT       NULL,
    create_date      DATETIME     NULL,
    update_by        BIGINT       NULL,
    update_date      DATETIME     NULL,
    UNIQUE KEY uk_pf_organization_user_username (username),
    KEY idx_pf_organization_user_oid (oid),
    KEY idx_pf_organization_user_account (account_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：监管用户';

-- 已授权的浙政钉账号（按手机号绑定）
CREATE TABLE IF NOT EXISTS pf_zwdd_account (
    account_id BIGINT      NOT NULL PRIMARY KEY,
    tel        VARCHAR(20) NOT NULL,
    name       VARCHAR(64) NULL,
    UNIQUE KEY uk_pf_zwdd_account_tel (tel)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：浙政钉账号';

-- 角色：id 为 UserRolesEnum 的值；system_wide 为 UserSystemWideEnum 编码；level 为区划级别
CREATE TABLE IF NOT EXISTS pf_role (
    id          BIGINT      NOT NULL PRIMARY KEY,
    name        VARCHAR(64) NOT NULL,
    role_key    VARCHAR(64) NOT NULL,
    system_wide INT         NOT NULL,
    level       INT         NOT NULL,
    is_admin    TINYINT(1)  NOT NULL DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：角色';

CREATE TABLE IF NOT EXISTS pf_user_role (
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：用户角色';

-- 菜单：perms 为权限码（目录为空）；system_wide 为 UserSystemWideEnum 编码
CREATE TABLE IF NOT EXISTS pf_menu (
    id          BIGINT      NOT NULL PRIMARY KEY,
    parent_id   BIGINT      NOT NULL DEFAULT 0,
    name        VARCHAR(64) NOT NULL,
    perms       VARCHAR(128) NULL,
    system_wide INT         NOT NULL,
    sort        INT         NOT NULL DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：菜单';

CREATE TABLE IF NOT EXISTS pf_role_menu (
    role_id BIGINT NOT NULL,
    menu_id BIGINT NOT NULL,
    PRIMARY KEY (role_id, menu_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：角色菜单';

-- 密码修改/重置日志（ISysOperLogProviderService.insertOperlog，两端同一张表）
CREATE TABLE IF NOT EXISTS pf_oper_log (
    id             BIGINT        NOT NULL AUTO_INCREMENT PRIMARY KEY,
    title          VARCHAR(128)  NULL,
    business_type  INT           NULL,
    cid            BIGINT        NULL,
    user_name      VARCHAR(64)   NULL,
    oper_name      VARCHAR(64)   NULL,
    method         VARCHAR(255)  NULL,
    request_method VARCHAR(16)   NULL,
    oper_url       VARCHAR(255)  NULL,
    oper_ip        VARCHAR(64)   NULL,
    oper_location  VARCHAR(255)  NULL,
    oper_param     TEXT          NULL,
    json_result    TEXT          NULL,
    status         INT           NULL,
    error_msg      TEXT          NULL,
    is_valid       TINYINT(1)    NULL,
    create_by      BIGINT        NULL,
    create_date    DATETIME      NULL,
    update_by      BIGINT        NULL,
    update_date    DATETIME      NULL,
    password       VARCHAR(1024) NULL,
    data_of        INT           NULL,
    data_source    INT           NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：密码操作日志';

-- Welink 短信（不外发，只记录）
CREATE TABLE IF NOT EXISTS pf_sms (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tel         VARCHAR(20)  NULL,
    content     VARCHAR(1024) NULL,
    create_date DATETIME     NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：短信';

-- 大数据行为日志
CREATE TABLE IF NOT EXISTS pf_big_data_log (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    action_type VARCHAR(32)  NULL,
    user_role   VARCHAR(32)  NULL,
    action_id   VARCHAR(128) NULL,
    user_id     BIGINT       NULL,
    area_code   VARCHAR(16)  NULL,
    app_code    VARCHAR(64)  NULL,
    create_date DATETIME     NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：大数据行为日志';

-- 页面操作说明文件配置：remarks 为页面所在主机名
CREATE TABLE IF NOT EXISTS pf_operation_file (
    id       BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    remarks  VARCHAR(255) NOT NULL,
    url      VARCHAR(255) NULL,
    type     INT          NULL,
    file_url VARCHAR(512) NULL,
    KEY idx_pf_operation_file_remarks (remarks)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：操作说明文件';

-- 职业病危害因素属性（如 twa_total、twa_respirabel 限值）
CREATE TABLE IF NOT EXISTS pf_risk_attr (
    id         BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    factor_id  BIGINT       NOT NULL,
    attr_name  VARCHAR(64)  NOT NULL,
    attr_value VARCHAR(255) NULL,
    UNIQUE KEY uk_pf_risk_attr (factor_id, attr_name)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：危害因素属性';

-- 脱敏字段：编码 code 对应库 rho 中哪张表（按 id 查）的哪一列
CREATE TABLE IF NOT EXISTS pf_desensitization_field (
    code        VARCHAR(64) NOT NULL,
    system_wide INT         NOT NULL,
    table_name  VARCHAR(64) NOT NULL,
    column_name VARCHAR(64) NOT NULL,
    PRIMARY KEY (code, system_wide)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：脱敏字段';

CREATE TABLE IF NOT EXISTS pf_desensitization_click_record (
    id          BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
    system_wide INT         NULL,
    code        VARCHAR(64) NULL,
    record_id   BIGINT      NULL,
    oid         BIGINT      NULL,
    user_id     BIGINT      NULL,
    username    VARCHAR(64) NULL,
    ip_address  VARCHAR(64) NULL,
    create_date DATETIME    NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：脱敏查看记录';

-- 同步到 HSE（放射培训）的单位
CREATE TABLE IF NOT EXISTS pf_hse_company (
    id                BIGINT       NOT NULL PRIMARY KEY,
    name              VARCHAR(255) NULL,
    is_test           TINYINT(1)   NULL,
    unified_social_cc VARCHAR(64)  NULL,
    area_id           BIGINT       NULL,
    supervision_unit  BIGINT       NULL,
    sync_source_type  INT          NULL,
    sync_date         DATETIME     NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '平台替身：HSE 单位同步';

-- ---------------------------------------------------------------- seed data

INSERT IGNORE INTO pf_area (id, name, parent_id, level, province_id, city_id, area_id, street_id) VALUES
    (330000000000, '浙江省', 0, 1, 330000000000, NULL, NULL, NULL),
    (330100000000, '杭州市', 330000000000, 2, 330000000000, 330100000000, NULL, NULL),
    (330102000000, '上城区', 330100000000, 3, 330000000000, 330100000000, 330102000000, NULL),
    (330102001000, '清波街道', 330102000000, 4, 330000000000, 330100000000, 330102000000, 330102001000);

-- one supervising organisation per level above the street, so that a company of the street finds its
-- supervisor whatever its belong type (province / city / district)
INSERT IGNORE INTO pf_organization (id, name, parent_id, area_id, level, organization_type) VALUES
    (1, '浙江省卫生健康委员会', 0, 330000000000, 1, 1),
    (2, '杭州市卫生健康委员会', 1, 330100000000, 2, 1),
    (3, '上城区卫生健康局', 2, 330102000000, 3, 1);

-- UserRolesEnum
INSERT IGNORE INTO pf_role (id, name, role_key, system_wide, level, is_admin) VALUES
    (1, '省级管理员', 'province_admin', 9, 1, 1),
    (2, '省级普通用户', 'province_user', 9, 1, 0),
    (3, '市级管理员', 'city_admin', 9, 2, 1),
    (4, '市级普通用户', 'city_user', 9, 2, 0),
    (5, '区县级管理员', 'area_admin', 9, 3, 1),
    (6, '区县级普通用户', 'area_user', 9, 3, 0),
    (7, '街道级管理员', 'street_admin', 9, 4, 1),
    (8, '街道级普通用户', 'street_user', 9, 4, 0);

-- menus of the supervise side (system_wide 9): the permission codes 003_supervise checks
INSERT IGNORE INTO pf_menu (id, parent_id, name, perms, system_wide, sort) VALUES
    (100, 0, '首页', 'visualization.homepage', 9, 1),
    (200, 0, '在线监测', NULL, 9, 2),
    (201, 200, '监测设备', 'monitor.equipment.view', 9, 1),
    (202, 200, '防护监测', 'monitor.protection.view', 9, 2),
    (203, 200, '防护监测编辑', 'monitor.protection.edit', 9, 3),
    (300, 0, '风险管理', NULL, 9, 3),
    (301, 300, '风险查看', 'risk.manage.view', 9, 1),
    (302, 300, '风险编辑', 'risk.manage.edit', 9, 2),
    (303, 300, '三色风险', 'risk.three.view', 9, 3),
    (400, 0, '人员管理', NULL, 9, 4),
    (401, 400, '人员查看', 'staff.view', 9, 1),
    (402, 400, '人员编辑', 'staff.edit', 9, 2),
    (500, 0, '统计分析', NULL, 9, 5),
    (501, 500, '账号统计', 'statistics.account.view', 9, 1),
    (502, 500, '处罚统计', 'statistics.punish.view', 9, 2),
    (503, 500, '监督统计', 'statistics.supervision.view', 9, 3),
    (600, 0, '系统管理', NULL, 9, 6),
    (601, 600, '单位查看', 'sys.company.view', 9, 1),
    (602, 600, '单位编辑', 'sys.company.edit', 9, 2),
    (603, 600, '单位账号查看', 'sys.companyuser.view', 9, 3),
    (604, 600, '单位账号编辑', 'sys.companyuser.edit', 9, 4),
    (605, 600, '单位账号删除', 'sys.companyuser.deleteAccount', 9, 5),
    (606, 600, '监管用户查看', 'sys.supuser.view', 9, 6),
    (607, 600, '监管用户编辑', 'sys.supuser.edit', 9, 7),
    (608, 600, '监管用户删除', 'sys.supuser.deleteAccount', 9, 8),
    (609, 600, '日志查看', 'sys.log.view', 9, 9),
    (700, 0, '培训管理', NULL, 9, 7),
    (701, 700, '培训档案', 'train.archives.view', 9, 1),
    (702, 700, '培训管理', 'train.manage.view', 9, 2);

-- admin roles get every menu of their system, common roles the directories and the view menus
INSERT IGNORE INTO pf_role_menu (role_id, menu_id)
SELECT r.id, m.id FROM pf_role r JOIN pf_menu m ON m.system_wide = r.system_wide
WHERE r.is_admin = 1 OR m.perms IS NULL OR m.perms LIKE '%.view' OR m.perms = 'visualization.homepage';

INSERT IGNORE INTO pf_zwdd_account (account_id, tel, name) VALUES
    (10001, '13800000000', '系统管理员');

-- supervisor user admin / Admin@123 (the client sends md5('Admin@123'), stored SHA-256(salt + that md5))
INSERT IGNORE INTO pf_organization_user (id, oid, username, full_name, tel, password, salt, is_manger, is_test,
                                         is_forbidden, is_default_pwd, account_id, two_factor_check, system_wide,
                                         create_date)
VALUES (1, 1, 'admin', '系统管理员', '13800000000',
        SHA2(CONCAT('5f2b8c3e9a1d4076', MD5('Admin@123')), 256), '5f2b8c3e9a1d4076',
        1, 0, 0, 0, 10001, 0, '9', NOW());

INSERT IGNORE INTO pf_user_role (user_id, role_id) VALUES (1, 1);

-- company side (system_wide 10, RHO_COMPANY): the roles of RhoUserRolesEnum and the role 1234563 that 004_sys's
-- Wanda company sync gives the hospital accounts it makes, kept in sys_user.role_ids of the company users, and the
-- menus 001_company's login reads; supervisors signed in through CAS keep their supervise role and see the company
-- side's views
INSERT IGNORE INTO pf_role (id, name, role_key, system_wide, level, is_admin) VALUES
    (5000, '超级管理员', 'company_super_admin', 10, 0, 1),
    (5001, '普通用户', 'company_user', 10, 0, 0),
    (1234563, '医院管理员', 'company_hospital_admin', 10, 0, 1);

INSERT IGNORE INTO pf_menu (id, parent_id, name, perms, system_wide, sort) VALUES
    (10100, 0, '首页', 'company.homepage', 10, 1),
    (10200, 0, '基础信息', NULL, 10, 2),
    (10201, 10200, '单位信息', 'company.info.view', 10, 1),
    (10202, 10200, '放射工作人员', 'company.staff.view', 10, 2),
    (10203, 10200, '放射设备', 'company.device.view', 10, 3),
    (10300, 0, '系统管理', NULL, 10, 3),
    (10301, 10300, '账号管理', 'company.sys.user.edit', 10, 1),
    (10302, 10300, '操作日志', 'company.sys.log.view', 10, 2);

INSERT IGNORE INTO pf_role_menu (role_id, menu_id)
SELECT r.id, m.id FROM pf_role r JOIN pf_menu m ON m.system_wide = 10
WHERE r.id IN (5000, 1234563) OR m.perms IS NULL OR m.perms LIKE '%.view' OR m.perms = 'company.homepage';
