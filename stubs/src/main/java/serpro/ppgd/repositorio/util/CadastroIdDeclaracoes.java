/* Stand-in for SERPRO's PPGD framework type returned by serpro.ppgd.repositorio.util.FabricaRepositorio.getCadastroId() (its real name is unknown; not available), written from this program's calls. */
package serpro.ppgd.repositorio.util;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.persistenciagenerica.RepositorioXML;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Cadastro das declarações do programa: os identificadores e a última
 * declaração aberta. Trabalha sobre o repositório de declarações do programa
 * em execução ({@link RepositorioXML#getInstanciaAtual()}).
 */
public class CadastroIdDeclaracoes {

	CadastroIdDeclaracoes() {
	}

	/** A declaração aberta, ou null se nenhuma está aberta. */
	public DeclaracaoComIdentificador getUltimaDeclaracaoAberta() throws RepositorioException {
		return repositorio().getDeclaracaoAberta();
	}

	/** Grava a declaração aberta, se houver. */
	public void salvarUltimaDeclaracaoAberta() throws RepositorioException {
		RepositorioXML lRepositorio = repositorio();
		if (lRepositorio.getDeclaracaoAberta() != null) {
			try {
				lRepositorio.salvarDeclaracao(lRepositorio.getDeclaracaoAberta());
			} catch (RepositorioXMLException e) {
				throw new RepositorioException(e.getMessage(), e);
			}
		}
	}

	/** Fecha a declaração aberta (sem gravá-la). */
	public void fecharUltimaDeclaracaoAberta() throws RepositorioException {
		repositorio().fechaDeclaracao();
	}

	/** Os identificadores das declarações existentes. */
	public List recuperarIdDeclaracoes() {
		RepositorioXML lRepositorio = RepositorioXML.getInstanciaAtual();
		return lRepositorio == null ? new ArrayList() : new ArrayList(lRepositorio.getListaIdDeclaracoes().recuperarLista());
	}

	/** Os números de identificação das declarações existentes. */
	public List recuperarIds() {
		RepositorioXML lRepositorio = RepositorioXML.getInstanciaAtual();
		return lRepositorio == null ? new ArrayList() : lRepositorio.recuperarNumerosIdentificacao();
	}

	private static RepositorioXML repositorio() throws RepositorioException {
		RepositorioXML lRepositorio = RepositorioXML.getInstanciaAtual();
		if (lRepositorio == null) {
			throw new RepositorioException("O repositório de declarações não foi iniciado");
		}
		return lRepositorio;
	}
}
