package serpro.ppgd.app;

/**
 * Identificadores dos tópicos da ajuda do programa.
 */
public interface AjudaIf {

	/** Tópico da exportação dos demonstrativos para o IRPF */
	String ID_EXPORTAR_IRPF = "Como Fazer Para/Exportar para o IRPF";
}
