package cn.belrilia.rho.modules.rw.todo;

public class DTOProviderImpl {
}
