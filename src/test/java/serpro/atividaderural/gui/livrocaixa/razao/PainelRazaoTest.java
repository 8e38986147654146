/*
 * Checks the Razão panels. Entries are posted straight into the model with a local lancar, and
 * then the list panel is opened, all inside one naEdt call. The list shows one check box per
 * account used. OK stays disabled until a box is ticked, and OK opens the detail with one
 * TableLista per chosen account.
 */
package serpro.atividaderural.gui.livrocaixa.razao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.TableLista;

/**
 * Ficha Razão: a lista mostra as contas usadas nos lançamentos; escolhidas algumas, o detalhe mostra uma tabela
 * por conta com os lançamentos do ano na ordem das datas e o saldo acumulado (TableModelRazao).
 */
public class PainelRazaoTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("70707070376", "JOAO RAZAO", "105");

	/**
	 * The history is derived from the date, so each entry gets a distinct text without an extra
	 * parameter.
	 */
	private static void lancar(Escrituracao pEscrituracao, String pMes, String pData, String pConta, String pValor) {
		TesteUtil.lancar(pEscrituracao, pMes, pData, pConta, "H " + pData, pValor);
	}

	@Test
	public void listaContasUsadasEDetalheMostraSaldoAcumulado() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				Escrituracao lEscrituracao = ControladorGui.getDemonstrativoAberto().getEscrituracao();
				// Posted out of date order (March, then 20/01, then 10/01), so the detail has to
				// sort them itself.
				lancar(lEscrituracao, "MAR", "15/03/2009", "1.01.001", "50,00");
				lancar(lEscrituracao, "JAN", "20/01/2009", "1.01.001", "30,00");
				lancar(lEscrituracao, "JAN", "10/01/2009", "1.01.001", "100,00");
				lancar(lEscrituracao, "FEV", "01/02/2009", "2.01.001", "20,00");

				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_RAZAO));
				JPanel lLista = (JPanel) ControladorGui.getPainelAtualmenteExibido();
				assertTrue(lLista instanceof PainelRazaoLista);
				List<JCheckBox> lCaixas = RespondeDialogos.procurarTodos(lLista, JCheckBox.class);
				// Four entries on two accounts give two boxes, with the 1.01.001 entries merged;
				// the first box is 1.01.001, shown with its description.
				assertEquals(2, lCaixas.size());
				assertEquals("1.01.001 - PRODUTOS DA AGRICULTURA", lCaixas.get(0).getText());
				assertTrue(lCaixas.get(1).getText().startsWith("2.01.001 - "));

				AbstractButton lOk = RespondeDialogos.botao(lLista, "OK");
				assertFalse(lOk.isEnabled());
				// Only the first account is ticked, so the detail must hold a single table.
				lCaixas.get(0).doClick();
				assertTrue(lOk.isEnabled());
				lOk.doClick();

				JPanel lDetalhe = (JPanel) ControladorGui.getPainelAtualmenteExibido();
				assertTrue(lDetalhe instanceof PainelRazaoDetalhe);
				List<TableLista> lTabelas = RespondeDialogos.procurarTodos(lDetalhe, TableLista.class);
				assertEquals(1, lTabelas.size());
				TableLista lTabela = lTabelas.get(0);
				assertEquals(3, lTabela.getRowCount());
				// na ordem das datas, com o saldo acumulado da conta
				String[][] lEsperado = {{"10/01/2009", "100,00", "100,00"}, {"20/01/2009", "30,00", "130,00"},
						{"15/03/2009", "50,00", "180,00"}};
				for (int i = 0; i < lEsperado.length; i++) {
					assertEquals(lEsperado[i][0], lTabela.getValueAt(i, 0).toString());
					// Columns 2 and 3 hold Informacao values compared in formatted form, while
					// column 0 is compared through toString.
					assertEquals(lEsperado[i][1], ((serpro.ppgd.negocio.Informacao) lTabela.getValueAt(i, 2)).formatado());
					assertEquals(lEsperado[i][2], ((serpro.ppgd.negocio.Informacao) lTabela.getValueAt(i, 3)).formatado());
				}
				return null;
			}
		});
	}
}
