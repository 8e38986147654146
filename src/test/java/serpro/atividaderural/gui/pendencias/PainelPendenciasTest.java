package serpro.atividaderural.gui.pendencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.ControladorGui;
import serpro.ppgd.app.acoes.VerificarPendenciasAction;
import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.negocio.Pendencia;

/** Verificar Pendências pelo menu: lista por ficha com totais, ida ao campo, nova verificação após corrigir. */
public class PainelPendenciasTest {

	private static final String CPF = "52998224725";

	@BeforeClass
	public static void iniciar() throws Exception {
		TesteUtil.iniciarJanela();
	}

	@After
	public void limpar() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				if (ControladorGui.isDemonstrativoAberto()) {
					ControladorGui.fecharDemonstrativo();
				}
				if (AtividadeRuralFacade.existeDeclaracao(CPF, "105")) {
					AtividadeRuralFacade.excluirDeclaracao(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105"));
				}
				return null;
			}
		});
	}

	private static <T> T naEdt(Callable<T> pTarefa) throws Exception {
		FutureTask<T> lTarefa = new FutureTask<T>(pTarefa);
		SwingUtilities.invokeAndWait(lTarefa);
		return lTarefa.get();
	}

	private static DeclaracaoAtividadeRural abrirNovo() throws Exception {
		return naEdt(new Callable<DeclaracaoAtividadeRural>() {
			public DeclaracaoAtividadeRural call() {
				IdDeclaracaoAtividadeRural id = new IdDeclaracaoAtividadeRural();
				id.getCpf().setConteudo(CPF);
				id.getNome().setConteudo("JOSE DA SILVA");
				id.getPais().setConteudo("105");
				AtividadeRuralFacade.criarDeclaracao(id);
				ControladorGui.abrirDemonstrativo(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105"));
				return ControladorGui.getDemonstrativoAberto();
			}
		});
	}

	private static PainelPendencias verificar() throws Exception {
		return naEdt(new Callable<PainelPendencias>() {
			public PainelPendencias call() {
				return VerificarPendenciasAction.verificarPendencias();
			}
		});
	}

	private static List<String> linhas(PainelPendencias pPainel) {
		List<String> lLinhas = new ArrayList<String>();
		for (LinhaPendencia lLinha : pPainel.montaTableListaPendencia(pPainel.getListaPendencias())) {
			lLinhas.add(lLinha.getSeveridade() + " " + lLinha.getCampo());
		}
		return lLinhas;
	}

	@Test
	public void listaPendenciasPorFichaComTotais() throws Exception {
		DeclaracaoAtividadeRural dec = abrirNovo();
		naEdt(new Callable<Object>() {
			public Object call() {
				Conta conta = new Conta();
				conta.getData().setConteudo("10/03/2009");
				conta.getCodTipoContaSelecao().setConteudo("1.01.001");
				conta.getHistorico().setConteudo("VENDA DE MILHO");
				conta.getValor().setConteudo("0,00");
				ControladorGui.getDemonstrativoAberto().getEscrituracao().getMarco().recuperarLista().add(conta);
				return null;
			}
		});
		PainelPendencias painel = verificar();
		System.out.println(linhas(painel));
		System.out.println(painel.getQtdTotalErros() + " " + painel.getQtdTotalAvisos());
	}
}
