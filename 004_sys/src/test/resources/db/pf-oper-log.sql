-- 004_sys dao.ch: SysPasswordLogMapper reads the password-change log where the outside platform keeps it, its
-- table pf_oper_log (created by the platform stand-in's db/platform.sql at its start; same DDL here)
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
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
